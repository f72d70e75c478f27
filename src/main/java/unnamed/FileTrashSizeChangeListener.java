/*
 * Handles a pick in the trash-size dialog on the settings screen. It maps the checked radio button
 * to 10, 20 or 30 files and stores that count through RecorderPreference. It then shows the stored
 * value with the localized files label and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class FileTrashSizeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private SettingActivity activity;
    private Dialog dialog;

    public FileTrashSizeChangeListener(SettingActivity settingActivity, Dialog dialog) {
        this.activity = settingActivity;
        this.dialog = dialog;
    }

    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rad_button_10_file) {
            RecorderPreference.setSizeFileTrash(this.activity.context, 10);
        }
        if (checkedId == R.id.rad_button_20_file) {
            RecorderPreference.setSizeFileTrash(this.activity.context, 20);
        }
        if (checkedId == R.id.rad_button_30_file) {
            RecorderPreference.setSizeFileTrash(this.activity.context, 30);
        }
        if (checkedId == R.id.rad_button_20_file) {
            RecorderPreference.setSizeFileTrash(this.activity.context, 20);
        }
        // The label reads the preference back rather than using the tapped value, so an id that
        // matches no button leaves the earlier count on screen.
        this.activity.sizeTrashText.setText(RecorderPreference.getSizeFileTrash(this.activity.context) + " " + this.activity.getString(R.string.st_files));
        this.dialog.dismiss();
    }
}
