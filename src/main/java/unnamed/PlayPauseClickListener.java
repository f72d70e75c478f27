/*
 * Toggles playback through the player service. A playing track gets action 2 and play state 0;
 * otherwise the service gets action 3, play state becomes 1 and the progress timer restarts.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class PlayPauseClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public PlayPauseClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ServiceMediaPlayer.isPlaying()) {
            ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 2, -1);
            ListFileActivity.setPlayState(activity, 0);
        } else {
            ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 3, -1);
            ListFileActivity.setPlayState(activity, 1);
            // Only the resume branch starts the progress timer; the pause branch leaves the timer
            // as it is.
            ListFileActivity.startProgressTimer(activity);
        }
    }
}
