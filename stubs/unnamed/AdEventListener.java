package unnamed;

/**
 *  Stand-in for the ads SDK's ad listener (not rebuilt here): no ad is ever loaded, so nothing
 *  calls it.
 */
public abstract class AdEventListener {

    public void onAdLoaded() {
    }
}
