package unnamed;

import android.content.Context;

/**
 *  Stand-in for the app store's billing service (not rebuilt here): it answers
 *  that the remove-ads purchase was not made. Only a test's own call may set it.
 */
public final class BillingStore {

    private static boolean removeAdsPurchased;

    public static boolean isRemoveAdsPurchased(Context context) {
        return removeAdsPurchased;
    }

    /** for tests only */
    public static void setRemoveAdsPurchasedForTest(boolean purchased) {
        removeAdsPurchased = purchased;
    }
}
