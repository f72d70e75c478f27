/*
 * Saves the recording channel setting when a radio button in the settings group is checked, then
 * refreshes the quality text on the settings screen from the stored preferences.
 */
package unnamed;

import android.media.AudioFormat;
import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class ChannelChangeListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;

    public ChannelChangeListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mono and stereo store the AudioFormat input channel masks.
        if (checkedId == R.id.rad_button_chanel_mono) {
            RecorderPreference.setChanelConfig(activity, AudioFormat.CHANNEL_IN_MONO);
        }
        if (checkedId == R.id.rad_button_chanel_stereo) {
            RecorderPreference.setChanelConfig(activity, AudioFormat.CHANNEL_IN_STEREO);
        }
        // This runs for every checked id, so an id that matches neither button leaves the setting
        // as it was but still redraws the text.
        activity.qualityText.setText(RecorderPreference.showQuality(activity));
    }
}
