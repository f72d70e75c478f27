/*
 * Handles a pick in the sample-rate dialog. It stores the rate in Hz for the checked button, one
 * of 11025, 16000, 22050 or 44100. It then refreshes the settings screen's quality text and closes
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class SampleRateChangeListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;
    private Dialog dialog;

    public SampleRateChangeListener(SettingActivity settingActivity, Dialog dialog) {
        this.activity = settingActivity;
        this.dialog = dialog;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rad_button_frame_rate_11kHz) {
            RecorderPreference.setSampleRate(this.activity, 11025);
        }
        if (checkedId == R.id.rad_button_frame_rate_16kHz) {
            RecorderPreference.setSampleRate(this.activity, 16000);
        }
        if (checkedId == R.id.rad_button_frame_rate_22kHz) {
            RecorderPreference.setSampleRate(this.activity, 22050);
        }
        if (checkedId == R.id.rad_button_frame_rate_44kHz) {
            RecorderPreference.setSampleRate(this.activity, 44100);
        }
        // The text is rebuilt from the stored preferences, so an id that matches no button stores
        // nothing and the previous quality stays on screen.
        this.activity.qualityText.setText(RecorderPreference.showQuality(this.activity));
        this.dialog.dismiss();
    }
}
