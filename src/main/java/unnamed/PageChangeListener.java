/*
 * Keeps the two page dots on the player screen in step with a ViewPager. When a page is selected
 * its index is stored in the activity, the dot for that page gets the theme's page icon and the
 * other dot gets the unselected icon. Scroll events are ignored.
 */
package unnamed;

import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * viewpager page change listener
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    /** activity reference */
    private PlayerActivity activity;

    /**
     * constructor
     *
     * @param activity activity reference
     */
    public PageChangeListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        PlayerActivity.setPageIndex(activity, position);

        // The stored index is read back instead of using position; only 0 and 1 are handled, so
        // any other index leaves both dots as they were.
        if (PlayerActivity.getPageIndex(activity) == 0) {
            // Each attribute lookup gets its own TypedArray, which is recycled before the next one
            // is obtained.
            TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.IconPage});
            PlayerActivity.getDotFirstView(activity).setImageResource(a.getResourceId(0, 0));
            a.recycle();
            a = activity.obtainStyledAttributes(new int[]{R.attr.IconPageUnselect});
            PlayerActivity.getDotSecondView(activity).setImageResource(a.getResourceId(0, 0));
            a.recycle();
        } else if (PlayerActivity.getPageIndex(activity) == 1) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.IconPage});
            PlayerActivity.getDotSecondView(activity).setImageResource(a.getResourceId(0, 0));
            a.recycle();
            a = activity.obtainStyledAttributes(new int[]{R.attr.IconPageUnselect});
            PlayerActivity.getDotFirstView(activity).setImageResource(a.getResourceId(0, 0));
            a.recycle();
        }
    }
}
