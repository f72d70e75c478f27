/*
 * Scrolls the bookmark strip one item to the left.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;

public final class ScrollLeftListener implements View.OnClickListener {
    /** activity reference */
    private MainActivity activity;

    /**
     * constructor
     *
     * @param activity activity reference
     */
    public ScrollLeftListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The step is the first child's width plus 15 pixels, e.g. a 120-pixel child moves the
        // view 135 left; the vertical offset is kept, and the layout needs at least one child.
        MainActivity.getBookmarkScroll(activity).scrollTo(
                MainActivity.getBookmarkScroll(activity).getScrollX() -
                        (MainActivity.getBookmarkLayout(activity).getChildAt(0).getWidth() + 15),
                MainActivity.getBookmarkScroll(activity).getScrollY());
    }
}
