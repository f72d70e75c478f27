/*
 * Wraps ListFileActivity.startProgressTimer in a Runnable so the activity's progress timer can be
 * posted or scheduled.
 */
package unnamed;

import com.media.voicerecorder.ultimate.ListFileActivity;

public final class UpdateTimerRunnable implements Runnable {
    private ListFileActivity activity;

    public UpdateTimerRunnable(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ListFileActivity.startProgressTimer(activity);
    }
}
