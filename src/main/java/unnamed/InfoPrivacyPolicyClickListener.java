/*
 * Click handler for an info screen link: it builds a VIEW intent from the URL held in a string
 * resource and starts it from the InfoActivity given at construction.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.voicerecorder.ultimate.InfoActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * Opens the privacy policy page in a browser.
 */
public final class InfoPrivacyPolicyClickListener implements View.OnClickListener {
    /**
     * Used both to read the URL resource and to start the browser activity.
     */
    private InfoActivity activity;

    public InfoPrivacyPolicyClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Uri.parse does not check the string, so a URL that no app can open fails only at
        // startActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url)));
        // Without a browser the click does nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
