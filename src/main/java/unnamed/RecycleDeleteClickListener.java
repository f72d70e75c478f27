/*
 * Handles the delete choice in a recycle-bin item's dialog. It opens the activity's delete dialog
 * for the held recording item, then dismisses the dialog the click came from.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class RecycleDeleteClickListener implements View.OnClickListener {

	private RecycleBinActivity activity;
	private RecordingItem item;
	private Dialog dialog;

	public RecycleDeleteClickListener(RecycleBinActivity activity, RecordingItem item, Dialog dialog){
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		RecycleBinActivity.showDeleteDialog(activity, item);
		dialog.dismiss();
	}

}
