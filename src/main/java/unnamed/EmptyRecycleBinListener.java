/*
 * Empties the whole recycle bin in this order: it stops playback, deletes each listed recording's
 * database row, deletes the entries of the recycle directory, then clears the in-memory lists and
 * refreshes the list and count.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

import java.io.File;

public final class EmptyRecycleBinListener implements View.OnClickListener {
	private RecycleBinActivity activity;
	private Dialog dialog;
	
	public EmptyRecycleBinListener(RecycleBinActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		RecycleBinActivity.getControlLayout(this.activity).setVisibility(View.GONE);
		RecycleBinActivity.getNoteText(this.activity).setVisibility(View.VISIBLE);
		ServiceMedia.stop();
		FileListAdapter trashAdapter = RecycleBinActivity.getTrashAdapter(this.activity);
		// The database rows are deleted while the adapter still holds its items, so this loop must
		// run before files.clear() below.
		for (RecordingItem item : trashAdapter.files) {
			VoiceDatabase.getInstance(trashAdapter.activity).deleteVoice(item);
		}
		// delete all files
		File fileDirectory = new File(RecorderUtils.recycleDirectory);
		// Only the direct entries of the directory are deleted; if the path is not a directory,
		// nothing on disk is removed.
		if (fileDirectory.isDirectory()) {
			String[] children = fileDirectory.list();
			for (int i = 0; i < children.length; i += 1) {
				new File(fileDirectory, children[i]).delete();
			}
		}
		trashAdapter.files.clear();
		// Both the adapter's list and the database's cached recycleBinRecords are cleared, so
		// neither keeps stale entries.
		VoiceDatabase.getInstance(trashAdapter.activity).recycleBinRecords.clear();
		trashAdapter.notifyDataSetChanged();
		RecycleBinActivity.refreshTotalCount(this.activity);
		this.dialog.dismiss();
	}
}
