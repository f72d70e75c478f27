package unnamed;

import android.content.Context;

/**
 *  Stand-in for an ads SDK's start-up call (not rebuilt here): it does nothing.
 */
public final class AdInitializer {

    public static void initialize(Context context) {
    }
}
