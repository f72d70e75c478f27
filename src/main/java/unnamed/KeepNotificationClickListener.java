/*
 * Click handler for the settings row: it flips the keep-notification switch on SettingActivity and
 * saves the new value in RecorderPreference.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class KeepNotificationClickListener implements View.OnClickListener {

	private SettingActivity activity;

    public KeepNotificationClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

	@Override
    public final void onClick(View v) {
		// The new value is taken from the switch itself, so the saved preference always matches
		// what the switch now shows.
		final boolean keepNotification = !activity.keepNotificationToggle.isChecked();
		activity.keepNotificationToggle.setChecked(keepNotification);
        RecorderPreference.setKeepNotification(activity, keepNotification);
	}

}
