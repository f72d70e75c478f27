/*
 * Opens a chooser for an email draft to the support address. The subject joins the feedback
 * string, a fixed app tag and the version-code string resource.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.voicerecorder.ultimate.R;
import android.app.Activity;

public final class FeedbackClickListener implements View.OnClickListener {

    private Activity activity;

    public FeedbackClickListener(Activity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
		final Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + "support@mail.example"));
        String appVersion = activity.getResources().getString(R.string.name_version_code);
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.feedback_and_suggestion)
				+ " voicerecorder5 " + appVersion);
		// An ActivityNotFoundException from starting the chooser is swallowed, so the tap then
		// does nothing.
		try {
			activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.settings_feed_back)));
		} catch (ActivityNotFoundException e) {
		}
	}
}
