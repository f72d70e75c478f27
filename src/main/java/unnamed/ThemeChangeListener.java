/*
 * Applies a pick in the interface dialog: dark stores true and light stores false in
 * RecorderPreference. It updates the settings row's text and icon from the stored value, closes
 * the dialog and restarts SettingActivity so the screen is rebuilt under the new theme.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;
    private Dialog dialog;

    public ThemeChangeListener(SettingActivity settingActivity, Dialog dialog) {
        this.activity = settingActivity;
        this.dialog = dialog;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rad_button_dark) {
            RecorderPreference.setThemeApplication(this.activity.context, true);
        } else if (checkedId == R.id.rad_button_light) {
            RecorderPreference.setThemeApplication(this.activity.context, false);
        }
        // Text and icon read the preference back, so an id that matches neither button shows the
        // theme already stored.
        this.activity.interfaceText.setText(RecorderPreference.getThemeApplication(this.activity.context) ? this.activity.getString(R.string.st_dark_color) : this.activity.getString(R.string.st_light_color));
        this.activity.interfaceImage.setImageResource(RecorderPreference.getThemeApplication(this.activity.context) ? R.drawable.ic_change_color_dark : R.drawable.ic_change_color);
        // The dialog is dismissed before finish so it is not still attached to the activity being
        // closed.
        this.dialog.dismiss();
        // The restart reuses the launching intent. overridePendingTransition(0, 0) around finish,
        // together with NO_ANIMATION on the intent, suppresses the exit and enter animations so
        // the swap looks instant.
        Intent intent = this.activity.getIntent();
        this.activity.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);
        this.activity.startActivity(intent);
    }
}
