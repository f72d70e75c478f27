/*
 * Saves the recording format picked in the settings dialog, 0 for MP3 and 1 for WAV, and swaps the
 * settings screen's format icon to match.
 */
package unnamed;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class FileTypeChangeListener implements RadioGroup.OnCheckedChangeListener  {

    private SettingActivity settingActivity;
    private Dialog dialog;

    public FileTypeChangeListener(SettingActivity activity, Dialog dialog) {
        this.settingActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rad_button_file_type_mp3) {
            RecorderPreference.setExtension(settingActivity.context, 0);
            settingActivity.fileTypeImage.setImageResource(R.drawable.ic_recording_file_type);
        }
        if (checkedId == R.id.rad_button_file_type_wav) {
            RecorderPreference.setExtension(settingActivity.context, 1);
            settingActivity.fileTypeImage.setImageResource(R.drawable.ic_recording_file_type_wav);
        }
        // The dialog closes for every checked id, so an id that matches neither button closes it
        // without changing the setting.
        dialog.dismiss();
    }

}
