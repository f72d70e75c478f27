/*
 * Click handler that opens the settings screen's interface dialog through SettingActivity's static
 * showInterfaceDialog, passing the owning activity.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

public final class InterfaceClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public InterfaceClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        SettingActivity.showInterfaceDialog(this.activity);
    }
}
