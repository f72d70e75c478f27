/*
 * Click handler for the settings screen that runs the activity's back-press handling when tapped,
 * so the tap acts like the back key.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.SettingActivity;

public final class BackPressClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public BackPressClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
