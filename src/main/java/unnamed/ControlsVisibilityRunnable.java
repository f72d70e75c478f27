/*
 * Makes the player's play/pause view blink: each run flips the view between gone and visible, then
 * posts the activity's hide runnable on the hide handler again after the hide delay.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class ControlsVisibilityRunnable implements Runnable {
    private PlayerActivity activity;

    public ControlsVisibilityRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // isShown is true only when the view and every ancestor are visible, so a hidden parent
        // sends the run down the branch that shows the view.
        if (PlayerActivity.getPlayPauseView(activity).isShown()) {
            PlayerActivity.getPlayPauseView(activity).setVisibility(View.GONE);
            // The surrounding layout is enabled while the view is gone and disabled while it
            // shows.
            PlayerActivity.getPlayPauseLayout(activity).setEnabled(true);
            PlayerActivity.getHideHandler(activity).postDelayed(PlayerActivity.getHideRunnable(activity), PlayerActivity.getHideDelay(activity));
        } else {
            PlayerActivity.getPlayPauseView(activity).setVisibility(View.VISIBLE);
            PlayerActivity.getPlayPauseLayout(activity).setEnabled(false);
            PlayerActivity.getHideHandler(activity).postDelayed(PlayerActivity.getHideRunnable(activity), PlayerActivity.getHideDelay(activity));
        }
    }
}
