package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Touching the search field closes the menus; the touch is not consumed, so the field still takes
 * focus.
 */
public final class SearchTouchListener implements View.OnTouchListener {
    private ListFileActivity activity;

    public SearchTouchListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Called for every event of the touch (down, move, up), not only the first.
        activity.hideMenus();
        return false;
    }
}
