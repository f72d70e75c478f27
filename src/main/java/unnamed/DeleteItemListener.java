/*
 * Permanently deletes one recycle-bin recording when clicked: it removes the file, its trash
 * record and its adapter row, then refreshes the total count and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.RecycleBinActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

public final class DeleteItemListener implements View.OnClickListener {
	private RecycleBinActivity activity;
	private RecordingItem item;
	private Dialog dialog;
	
	public DeleteItemListener(RecycleBinActivity activity,
			RecordingItem item, Dialog dialog) {
		this.activity = activity;
		this.item = item;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// If this item is the one selected for playback, playback is stopped and the controls are
		// swapped for the note text before its file is removed.
		if (RecycleBinActivity.getTrashAdapter(this.activity).indexOfFile(
				this.item) == FileListAdapter.getSelectedPosition()) {
			RecycleBinActivity.getControlLayout(this.activity).setVisibility(
					View.GONE);
			RecycleBinActivity.getNoteText(this.activity).setVisibility(
					View.VISIBLE);
			ServiceMedia.stop();
		}
		this.item.file.delete();
		// The File object still holds its path after delete, so the deleted path can still be
		// passed on here.
		UtilsFun.sendBroadcastFile(this.activity, this.item.file.getPath());
		// The trash record is removed before the adapter row, and both are removed before the
		// count is refreshed, so the count reflects the removal.
		RecorderUtils.removeFromTrash(this.activity, this.item);
		RecycleBinActivity.getTrashAdapter(this.activity).removeFile(
				this.item);
		RecycleBinActivity.refreshTotalCount(this.activity);
		this.dialog.dismiss();
	}
}
