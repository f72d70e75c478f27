package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

/**
 * Opens the quality dialog on the settings screen.
 */
public final class SettingsStaticActionClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public SettingsStaticActionClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        SettingActivity.showQualityDialog(this.activity);
    }
}
