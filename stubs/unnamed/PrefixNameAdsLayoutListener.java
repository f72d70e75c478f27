package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 *  Stand-in for an ads SDK's ad loading on the prefix screen (not rebuilt here): as on the
 *  microphone screen, no ad is loaded and the container is left hidden.
 */
public final class PrefixNameAdsLayoutListener extends MicroAudjustAdsLayoutListener {

    public PrefixNameAdsLayoutListener(Activity activity, LinearLayout layoutAds) {
        super(activity, layoutAds);
    }
}
