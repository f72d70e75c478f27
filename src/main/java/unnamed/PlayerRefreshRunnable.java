/*
 * Refreshes the player's progress view each time it runs, so the update can be posted to a
 * handler.
 */
package unnamed;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class PlayerRefreshRunnable implements Runnable {
    private PlayerActivity activity;

    public PlayerRefreshRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayerActivity.updateProgressView(activity);
    }
}
