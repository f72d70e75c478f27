/*
 * Opens a mail composer through the system chooser, addressed to a fixed support address, with a
 * subject built from the report-problem text, a fixed app tag and the version string, and an empty
 * body.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.voicerecorder.ultimate.R;
import android.app.Activity;

public final class ReportProblemClickListener implements View.OnClickListener {

    private Activity activity;

    public ReportProblemClickListener(Activity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
		final Intent intent = new Intent(Intent.ACTION_SENDTO);
		// ACTION_SENDTO with a mailto URI lets only mail apps handle the intent.
		intent.setData(Uri.parse("mailto:" + "support@mail.example"));
        String appVersion = activity.getResources().getString(R.string.name_version_code);
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.report_problem)
				+ " voicerecorder5 " + appVersion);
		intent.putExtra(Intent.EXTRA_TEXT, "");
		// If no activity takes the intent, the exception is caught and the click has no effect.
		try {
			activity.startActivity(Intent.createChooser(intent,
					activity.getResources().getString(R.string.text_mail_problem)));
		} catch (ActivityNotFoundException e) {
		}
	}
}
