/*
 * Click handler that opens the settings screen's quality dialog through SettingActivity's static
 * showQualityDialog, passing the owning activity.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

public final class QualityClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public QualityClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        SettingActivity.showQualityDialog(this.activity);
    }
}
