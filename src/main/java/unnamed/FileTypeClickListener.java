/*
 * Opens the file type dialog from settings only while RecorderService reports no recording. During
 * a recording the tap is ignored, so the format stays as it was.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.SettingActivity;

public final class FileTypeClickListener implements View.OnClickListener {

    private SettingActivity activity;

    public FileTypeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!RecorderService.isRecording()) {
            SettingActivity.showFileTypeDialog(activity);
        }
    }

}
