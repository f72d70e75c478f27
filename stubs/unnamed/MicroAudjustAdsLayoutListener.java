package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 *  Stand-in for an ads SDK's ad loading at the first layout of a screen's ad container (not
 *  rebuilt here): no ad is loaded, so the container is left hidden.
 */
public class MicroAudjustAdsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private LinearLayout layoutAds;

    public MicroAudjustAdsLayoutListener(Activity activity, LinearLayout layoutAds) {
        this.layoutAds = layoutAds;
    }

    public final void onGlobalLayout() {
        // The observer taken in onCreate is replaced once the view is attached, so the current one
        // is asked.
        layoutAds.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        layoutAds.setVisibility(View.GONE);
    }
}
