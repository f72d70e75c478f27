/*
 * One-shot layout callback that stores the record-start view's screen position in the activity's
 * start location array once layout has placed the view.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.media.voicerecorder.ultimate.MainActivity;

public final class MainActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private MainActivity activity;

    public MainActivityLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters first, so later layout passes leave the stored position unchanged.
        MainActivity.getRecordStart(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        MainActivity.getRecordStart(activity).getLocationOnScreen(MainActivity.getStartLocation(activity));
    }
}
