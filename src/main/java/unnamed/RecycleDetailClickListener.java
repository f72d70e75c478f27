/*
 * Shows the detail dialog for one recycle-bin item, then dismisses the dialog it was opened from.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class RecycleDetailClickListener implements View.OnClickListener {
	private RecycleBinActivity activity;
	private RecordingItem item;
	private Dialog dialog;
	
	public RecycleDetailClickListener(RecycleBinActivity activity,
			RecordingItem item, Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The detail dialog is requested before the current dialog is dismissed.
		RecycleBinActivity.showDetailDialog(this.activity, this.item);
		this.dialog.dismiss();
	}
}
