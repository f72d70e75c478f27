/*
 * Stores the keep-screen-on setting in RecorderPreference each time the switch it listens to
 * changes. It writes the value only and changes nothing on the window itself.
 */
package unnamed;

import android.widget.CompoundButton;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class KeepScreenOnListener implements CompoundButton.OnCheckedChangeListener {
    private SettingActivity activity;

    public KeepScreenOnListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecorderPreference.setKeepScreenOn(this.activity, isChecked);
    }
}
