/*
 * Restores one recording from the recycle bin. It stops playback if this is the selected item,
 * drops its row, refreshes the count, hands it to RecycleBinActivity.restoreFile and closes the
 * dialog. No file is deleted here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

public final class RestoreItemListener implements View.OnClickListener {
	private RecycleBinActivity activity;
	private RecordingItem item;
	private Dialog dialog;
	
	public RestoreItemListener(RecycleBinActivity activity,
			RecordingItem item, Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// This check must run before removeFile, because after that call the item is no longer in
		// the adapter.
		if (RecycleBinActivity.getTrashAdapter(this.activity).indexOfFile(
				this.item) == FileListAdapter.getSelectedPosition()) {
			RecycleBinActivity.getControlLayout(this.activity).setVisibility(
					View.GONE);
			RecycleBinActivity.getNoteText(this.activity).setVisibility(
					View.VISIBLE);
			ServiceMedia.stop();
		}
		RecycleBinActivity.getTrashAdapter(this.activity).removeFile(
				this.item);
		RecycleBinActivity.refreshTotalCount(this.activity);
		// The row is removed and the count refreshed before restoreFile runs.
		RecycleBinActivity.restoreFile(this.activity,
				this.item);
		this.dialog.dismiss();
	}
}
