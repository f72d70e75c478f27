package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Runs once, at the first layout of a screen's ad container: no ad is loaded, so the container
 * is left hidden.
 */
public final class AdsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private LinearLayout layoutAds;

    public AdsLayoutListener(LinearLayout layoutAds) {
        this.layoutAds = layoutAds;
    }

    public final void onGlobalLayout() {
        // The observer taken in onCreate is replaced once the view is attached, so the current one
        // is asked.
        layoutAds.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        layoutAds.setVisibility(View.GONE);
    }
}
