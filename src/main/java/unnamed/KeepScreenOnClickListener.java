/*
 * Flips the keep-screen-on toggle when the view around it is tapped; setChecked then notifies
 * whatever checked-change listener the toggle has.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

public final class KeepScreenOnClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public KeepScreenOnClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        this.activity.keepScreenOnToggle.setChecked(!this.activity.keepScreenOnToggle.isChecked());
    }
}
