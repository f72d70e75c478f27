/*
 * Skips playback ten seconds ahead.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class ForwardClickListener implements View.OnClickListener {
    private PlayerActivity activity;

    public ForwardClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Positions are in milliseconds and the target is clamped to the duration, e.g. at 55000
        // of 60000 the seek goes to 60000, not 65000.
        int seek = ServiceMediaPlayer.getCurrentPosition() + (10 * 1000);
        if (seek > ServiceMediaPlayer.getDuration()) {
            seek = ServiceMediaPlayer.getDuration();
        }
        // Action 5 with the target is sent to the player service, and the progress display is
        // moved to the same value straight away.
        ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(activity), null, 5, seek);
        PlayerActivity.updateProgress(activity, seek);
    }
}
