/*
 * Moves playback ten seconds back.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class PlayerRewindClickListener implements View.OnClickListener {
    private PlayerActivity activity;

    public PlayerRewindClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Positions are in milliseconds and the target is clamped at 0, e.g. at 4000 the seek goes
        // to 0 instead of -6000.
        int seek = ServiceMediaPlayer.getCurrentPosition() - (10 * 1000);
        if (seek < 0) {
            seek = 0;
        }
        // Action 5 sends the seek to the player service and the progress display follows; the next
        // button is then enabled.
        ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(activity), null, 5, seek);
        PlayerActivity.updateProgress(activity, seek);
        PlayerActivity.getNextButton(activity).setEnabled(true);
    }
}
