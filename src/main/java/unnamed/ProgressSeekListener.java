/*
 * Seeks the player service when the user grabs or releases the seek bar. It sends action 5 with
 * the bar's progress and syncs the activity's progress display to that value.
 */
package unnamed;

import android.widget.SeekBar;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private ListFileActivity activity;

    public ProgressSeekListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 5, seekBar.getProgress());
        ListFileActivity.updateProgress(activity, seekBar.getProgress());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        ServiceMediaPlayer.sendAction(ListFileActivity.getContext(activity), null, 5, seekBar.getProgress());
        ListFileActivity.updateProgress(activity, seekBar.getProgress());
    }

    /**
     * Drag movement sends nothing. Only touch start and touch end seek, so the player jumps at
     * most twice per drag.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
