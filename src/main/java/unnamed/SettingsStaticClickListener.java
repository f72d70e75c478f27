package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

/**
 * Opens the interface dialog on the settings screen.
 */
public final class SettingsStaticClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public SettingsStaticClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        SettingActivity.showInterfaceDialog(this.activity);
    }
}
