/*
 * Moves the player to the previous recording in the shared file list and starts it playing.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;

/**
 * previous track
 *
 */
public final class PreviousTrackClickListener implements View.OnClickListener {
    /** activity reference */
    final PlayerActivity activity;

    /**
     * constructor
     *
     * @param activity activity reference
     */
    public PreviousTrackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Nothing happens on the first entry, so a press at index 0 does not wrap to the end
            // of the list.
            if (PlayerActivity.getCurrentIndex(activity) != 0) {
                PlayerActivity.decrementIndex(activity);
                PlayerActivity.clearPlaybackState(activity);
                // The index is lowered and old playback state cleared before the lookup, so the
                // entry fetched is the new one; its name and path then go into the activity and
                // the static path read by playFile.
                PlayerActivity.setCurrentFile(activity, ListFileActivity.fileList.get(PlayerActivity.getCurrentIndex(activity)));
                PlayerActivity.setFileName(activity, PlayerActivity.getCurrentFile(activity).file.getName());
                PlayerActivity.filePath = PlayerActivity.getCurrentFile(activity).path;

                activity.playFile(PlayerActivity.filePath);
                // The last button and the clicked view are disabled, and the reset runnable posted
                // 100 ms later enables both and restores the button's alpha to 1, so quick taps
                // cannot jump several tracks.
                PlayerActivity.getLastButton(activity).setEnabled(false);
                v.setEnabled(false);

                // Let's re-enable the buttons after 100ms
                new Handler().postDelayed(new PreviousTrackResetRunnable(this, v), 100);
            }
        } catch (Exception e) {
            // Any exception, such as an index out of range, is only printed, leaving the player in
            // whatever state it reached.
            e.printStackTrace();
        }
    }
}
