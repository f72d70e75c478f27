/*
 * Blinks the pause-record view on the main screen: each run flips it between gone and visible,
 * then posts the activity's blink runnable on the UI handler again after the animation delay.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;

public final class ProgressBarVisibilityRunnable implements Runnable {
    private MainActivity activity;

    public ProgressBarVisibilityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // isShown also checks every ancestor, so a hidden parent sends the run down the branch
        // that shows the view.
        if (MainActivity.getPauseRecord(activity).isShown()) {
            MainActivity.getPauseRecord(activity).setVisibility(View.GONE);
            // The pause layout is enabled while the view is gone and disabled while it shows.
            MainActivity.getPauseLayout(activity).setEnabled(true);
            MainActivity.getUiHandler(activity).postDelayed(MainActivity.getBlinkRunnable(activity), MainActivity.getAnimationDelay(activity));
        } else {
            MainActivity.getPauseRecord(activity).setVisibility(View.VISIBLE);
            MainActivity.getPauseLayout(activity).setEnabled(false);
            MainActivity.getUiHandler(activity).postDelayed(MainActivity.getBlinkRunnable(activity), MainActivity.getAnimationDelay(activity));
        }
    }
}
