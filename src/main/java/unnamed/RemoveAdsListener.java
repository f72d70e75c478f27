package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.media.voicerecorder.ultimate.R;

/**
 * Asks the billing store for the remove-ads purchase. Unpaid, nothing is unlocked and a toast
 * says so.
 */
public final class RemoveAdsListener implements View.OnClickListener {
    private Activity activity;

    public RemoveAdsListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Only the unpaid case shows anything. When the purchase is present, the click does
        // nothing.
        if (!BillingStore.isRemoveAdsPurchased(this.activity)) {
            Toast.makeText(this.activity, R.string.remove_ads_unpaid, Toast.LENGTH_SHORT).show();
        }
    }
}
