package unnamed;

import android.content.Context;

/**
 *  Stand-in for the app store's billing service (not rebuilt here): it answers
 *  that the remove-ads purchase was not made.
 */
public final class BillingStore {

    public static boolean isRemoveAdsPurchased(Context context) {
        return false;
    }
}
