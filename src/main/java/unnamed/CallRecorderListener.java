/*
 * Sends feedback through FeedbackMailer with the settings screen's context when the view is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

public final class CallRecorderListener implements View.OnClickListener {

    private SettingActivity activity;

    public CallRecorderListener(SettingActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View v) {
		// Any exception the mailer throws is printed, and the tap then does nothing more.
		try {
		    FeedbackMailer.sendFeedback(activity.context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
