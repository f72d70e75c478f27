package unnamed;

import android.content.Context;

/**
 *  Stand-in for an ads and promotion SDK's entry point (not rebuilt here): no ad or
 *  promotion is ever shown.
 */
public final class FeedbackMailer {

    /** answers false: no ad was shown, so the caller shows its own dialog */
    public static boolean sendFeedback(Context context, int kind, String email, String title) {
        return false;
    }

    public static void sendFeedback(Context context) {
    }
}
