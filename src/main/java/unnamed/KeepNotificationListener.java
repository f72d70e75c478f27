/*
 * Saves the keep-notification switch on the settings screen to RecorderPreference each time it
 * changes, storing the new checked state directly with nothing else done.
 */
package unnamed;

import android.widget.CompoundButton;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class KeepNotificationListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public KeepNotificationListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecorderPreference.setKeepNotification(this.activity, isChecked);
    }
}
