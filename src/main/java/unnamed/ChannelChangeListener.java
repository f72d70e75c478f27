package unnamed;

import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.SettingActivity;

/**
 * Stores the channel setting from the mono or stereo button.
 */
public final class ChannelChangeListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;

    public ChannelChangeListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mono stores 16 and stereo stores 12, passed as they stand.
        if (checkedId == R.id.rad_button_chanel_mono) {
            RecorderPreference.setChanelConfig(activity, 16);
        }
        if (checkedId == R.id.rad_button_chanel_stereo) {
            RecorderPreference.setChanelConfig(activity, 12);
        }
        // Runs after the store so the quality text shows the new setting.
        activity.qualityText.setText(RecorderPreference.showQuality(activity));
    }
}
