/*
 * Jumps playback back ten seconds through the player service, clamping at the start, and updates
 * the activity's progress display.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class RewindClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public RewindClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int position = ServiceMediaPlayer.getCurrentPosition();
        // Example: at 7000 ms the test fails and the seek goes to 0; at 25000 ms it goes to 15000.
        if (position > 10000) {
            position -= 10000;
        } else {
            position = 0;
        }
        ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 5, position);
        ListFileActivity.updateProgress(activity, position);
    }
}
