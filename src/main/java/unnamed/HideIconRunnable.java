package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Flips the mini player's play and pause button between shown and gone and reschedules itself, so
 * the button blinks while playback is paused.
 */
public final class HideIconRunnable implements Runnable {
    private ListFileActivity activity;

    public HideIconRunnable(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The surrounding layout takes the taps only while the button is hidden.
        if (ListFileActivity.getPlayIcon(activity).isShown()) {
            ListFileActivity.getPlayIcon(activity).setVisibility(View.GONE);
            ListFileActivity.getPlayPauseLayout(activity).setEnabled(true);
        } else {
            ListFileActivity.getPlayIcon(activity).setVisibility(View.VISIBLE);
            ListFileActivity.getPlayPauseLayout(activity).setEnabled(false);
        }
        ListFileActivity.getHideHandler(activity).postDelayed(ListFileActivity.getHideRunnable(activity),
                ListFileActivity.getHideDelayMillis(activity));
    }
}
