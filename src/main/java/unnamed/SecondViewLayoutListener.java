/*
 * One-shot layout callback that stores the file list tab's screen position in the activity's end
 * location array. It unregisters itself first, so later layouts leave that value alone.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.media.voicerecorder.ultimate.MainActivity;

public final class SecondViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private MainActivity activity;

    public SecondViewLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity.getFileListTab(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        MainActivity.getFileListTab(activity).getLocationOnScreen(MainActivity.getEndLocation(activity));
    }
}
