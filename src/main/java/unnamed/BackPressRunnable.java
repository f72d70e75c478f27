/*
 * Calls the main activity's back-press handling when run, so a back press can be posted to a
 * handler instead of made inline.
 */
package unnamed;

import com.media.voicerecorder.ultimate.MainActivity;

public final class BackPressRunnable implements Runnable {
    private MainActivity activity;

    public BackPressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onBackPressed();
    }
}
