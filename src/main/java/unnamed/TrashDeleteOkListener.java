/*
 * Permanently deletes the current player file when confirmed, with no trash step. On success it
 * broadcasts the file's path and removes the entry from VoiceDatabase and its voiceRecords list.
 * It then resets the shared list, flag and player state and goes back. The dialog is dismissed in
 * every case.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class TrashDeleteOkListener implements View.OnClickListener {

	private PlayerActivity playerActivity;
	private Dialog dialog;

    public TrashDeleteOkListener(PlayerActivity playerActivity, Dialog dialog) {
        this.playerActivity = playerActivity;
        this.dialog = dialog;
    }

	@Override
    public final void onClick(View v) {

        // When File.delete returns false, only the dialog is dismissed and the player screen stays
        // open.
        if (PlayerActivity.getCurrentFile(playerActivity).file.delete()) {
            UtilsFun.sendBroadcastFile(PlayerActivity.getInstance(playerActivity),
                    PlayerActivity.getCurrentFile(playerActivity).path);
            VoiceDatabase.getInstance(PlayerActivity.getInstance(playerActivity))
					.deleteVoice(PlayerActivity.getCurrentFile(playerActivity));
			// A NullPointerException from the list removal is caught and logged, so the reset
			// below still runs.
			try {
                VoiceDatabase.getInstance(PlayerActivity.getInstance(playerActivity))
						.voiceRecords
                        .remove(PlayerActivity.getCurrentFile(playerActivity));
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

            // Resets the playing position, posts reload message 29, clears the flag and stops
            // playback before leaving.
            UtilsFun.sendBroadcastFile(PlayerActivity.getInstance(playerActivity), PlayerActivity.filePath);
            MultiSelectFileAdapter.setPlayingPosition( -1);
            ListFileActivity
					.refresh(29, -1);
            SettingFlags.setEnabled(false);
            ServiceMediaPlayer.stop(PlayerActivity.getInstance(playerActivity));

            // Leaves through onBackPressed, so the activity's own back handling runs as part of
            // closing.
            playerActivity.onBackPressed();
		}
        // Runs on success and failure alike.
        dialog.dismiss();
	}
}
