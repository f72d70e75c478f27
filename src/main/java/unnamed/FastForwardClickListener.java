/*
 * Skips playback ahead ten seconds through the player service, clamping at the track end. It then
 * moves the activity's progress display to the same value.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class FastForwardClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public FastForwardClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int position = ServiceMediaPlayer.getCurrentPosition();
        // Example: at 5000 ms of a 12000 ms track, 5000 < 2000 fails, so the position becomes
        // 12000.
        if (position < (ServiceMediaPlayer.getDuration() - 10000)) {
            position += 10000;
        } else {
            position = ServiceMediaPlayer.getDuration();
        }
        ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 5, position);
        ListFileActivity.updateProgress(activity, position);
    }
}
