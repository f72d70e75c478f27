/*
 * Confirms deleting the file open in the player. If the trash preference is on, the file goes to
 * RecorderUtils.moveToTrash. Otherwise the file is deleted from storage, its path is broadcast,
 * and it is dropped from VoiceDatabase and its in-memory voiceRecords list. Once either path
 * counts as done, the shared list, flag and player state are reset and the activity finishes. The
 * dialog is dismissed in every case.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class DeleteOkListener implements View.OnClickListener {

	private PlayerActivity playerActivity;
	private Dialog dialog;

    public DeleteOkListener(PlayerActivity playerActivity, Dialog dialog) {
        this.playerActivity = playerActivity;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View v) {

		// Set without condition on the trash path, and on the delete path only when File.delete
		// returns true; it gates the cleanup below.
		boolean isDelete = false;
		if (RecorderPreference.getToggleTrash(PlayerActivity.getInstance(playerActivity))) {
            RecorderUtils.moveToTrash(PlayerActivity.getInstance(playerActivity), null,
                    PlayerActivity.getCurrentFile(playerActivity));
			isDelete = true;
		} else {

            // When delete returns false, nothing else runs, isDelete stays false and the player
            // screen stays open.
            if (PlayerActivity.getCurrentFile(playerActivity).file.delete()) {
                UtilsFun.sendBroadcastFile(PlayerActivity.getInstance(playerActivity),
                        PlayerActivity.getCurrentFile(playerActivity).path);
                VoiceDatabase.getInstance(
                        PlayerActivity.getInstance(playerActivity))
						.deleteVoice(PlayerActivity.getCurrentFile(playerActivity));
                // A NullPointerException from the list removal is caught and logged, so the
                // cleanup below still runs.
                try {
                    VoiceDatabase
                            .getInstance(PlayerActivity.getInstance(playerActivity))
                            .voiceRecords.remove(PlayerActivity.getCurrentFile(playerActivity));
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				isDelete = true;
			}

		}
		// After any delete: clears the playing position, posts reload message 29, clears the flag,
		// stops the player and closes this screen.
		if (isDelete) {
            UtilsFun.sendBroadcastFile(PlayerActivity.getInstance(playerActivity), PlayerActivity.filePath);
            MultiSelectFileAdapter.setPlayingPosition( -1);
            ListFileActivity
					.refresh(29, -1);
            SettingFlags.setEnabled(false);
            ServiceMediaPlayer.stop(PlayerActivity
                    .getInstance(playerActivity));
            UtilsFun.isCutFile = false;
            playerActivity.finish();
		}
		// Runs whether or not anything was deleted; on success it comes after finish has been
		// requested.
		dialog.dismiss();
	}

}
