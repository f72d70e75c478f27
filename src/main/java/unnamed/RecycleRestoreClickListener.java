/*
 * Handles the restore choice in a recycle-bin item's dialog. It opens the activity's restore
 * dialog for the held recording item, then dismisses the dialog the click came from.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class RecycleRestoreClickListener implements View.OnClickListener {

	private RecycleBinActivity activity;
	private RecordingItem item;
	private Dialog dialog;

	public RecycleRestoreClickListener(RecycleBinActivity activity, RecordingItem item,
			Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		RecycleBinActivity.showRestoreDialog(activity, item);
		dialog.dismiss();
	}

}
