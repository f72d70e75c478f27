/*
 * Moves the player to the next recording in the shared file list and starts it playing.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;

/**
 * next track
 *
 */
public final class NextTrackClickListener implements View.OnClickListener {
    /** activity reference */
    final PlayerActivity activity;

    /**
     * constructor
     *
     * @param activity activity reference
     */
    public NextTrackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Nothing happens on the last entry, so with three files the index stops at 2 and does
            // not wrap.
            if (PlayerActivity.getCurrentIndex(activity) != ListFileActivity.fileList.size() - 1) {
                PlayerActivity.incrementIndex(activity);
                PlayerActivity.clearPlaybackState(activity);
                // The index is advanced and old playback state cleared before the lookup, so the
                // entry fetched is the new one; its name and path are then copied into the
                // activity and the static path that playFile reads.
                PlayerActivity.setCurrentFile(activity, ListFileActivity.fileList.get(PlayerActivity.getCurrentIndex(activity)));
                PlayerActivity.setFileName(activity, PlayerActivity.getCurrentFile(activity).file.getName());
                PlayerActivity.filePath = PlayerActivity.getCurrentFile(activity).path;

                activity.playFile(PlayerActivity.filePath);
                // The first button and the clicked view are disabled, and the reset runnable
                // posted 100 ms later enables both and restores the button's alpha to 1, so quick
                // repeated taps cannot skip several tracks.
                PlayerActivity.getFirstButton(activity).setEnabled(false);
                v.setEnabled(false);

                // Let's re-enable the buttons after 100ms
                new Handler().postDelayed(new NextTrackResetRunnable(this, v), 100);
            }
        } catch (Exception e) {
            // Any exception, such as an index out of range, is only printed, leaving the player in
            // whatever state it reached.
            e.printStackTrace();
        }
    }
}
