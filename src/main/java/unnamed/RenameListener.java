/*
 * Applies a name typed into a dialog to the file just recorded in a folder. The input is trimmed
 * and checked, the extension is appended, and one of three outcomes follows: keep the old name,
 * refuse because the target exists, or rename the file and point both recording services at the
 * new path. The dialog stays open when the name is rejected or the target exists, so the user can
 * try again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.io.File;

public final class RenameListener implements View.OnClickListener {
    private MainActivity activity;
    private EditText nameInput;
    private String extension;
    private String originalPath;
    private Dialog dialog;
    private String folderPath;

    public RenameListener(MainActivity activity, EditText nameInput, String extension, String path, Dialog dialog, String folderPath) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.extension = extension;
        this.originalPath = path;
        this.dialog = dialog;
        this.folderPath = folderPath;
    }

    @Override
    public final void onClick(View v) {
        // hide keyboard
        InputMethodManager _imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        _imm.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

        String oldFileName = MainActivity.getFileName(activity);
        String newFileName = UtilsFun.cutSpaceCharFirst(nameInput.getText().toString());
        // A true result from the character check rejects the name with a toast and leaves the
        // dialog open.
        if (UtilsFun.stringToArrayChar(newFileName)) {
            Toast.makeText(MainActivity.getContext(activity), activity.getResources().getString(R.string.can_not_rename), Toast.LENGTH_SHORT).show();
        } else {
            // The extension is appended before the comparison, so typing the current base name
            // matches the old file name and counts as keeping it.
            newFileName += extension;
            // Keeping the name still broadcasts the original path and reports the file saved, then
            // closes without touching the disk.
            if (newFileName.equals(oldFileName)) {
                UtilsFun.sendBroadcastFile(MainActivity.getContext(activity), originalPath);
                Toast.makeText(MainActivity.getContext(activity), activity.getString(R.string.file) + " " + oldFileName + " " + activity.getString(R.string.file_was_saved), Toast.LENGTH_SHORT).show();
                dialog.dismiss();

                return;
            }
            // For example, folder /rec, input memo and extension .wav give the target
            // /rec/memo.wav.
            String _fileName = "/" + newFileName;

            // kiem tra file co ton tai
            String _newPath = folderPath + _fileName;
            File _newFile = new File(_newPath);
            if (_newFile.exists()) {
                String _tb = activity.getString(R.string.title_warning);
                String _content = activity.getString(R.string.title_warning_file_exist);
                MainActivity.showMessageDialog(activity, _tb, _content);
            } else {
                // A failed rename shows a warning, but the dialog is still dismissed below.
                if (!RecorderUtils.renameFile(folderPath, oldFileName, _fileName)) {
                    String _tb = MainActivity.getContext(activity).getString(R.string.title_warning);
                    String _content = MainActivity.getContext(activity).getString(R.string.cannot_rename);
                    MainActivity.showMessageDialog(activity, _tb, _content);
                } else {
                    // The old and new paths are both broadcast, and both services store the new
                    // path for later use.
                    UtilsFun.sendBroadcastFile(MainActivity.getContext(activity), originalPath);
                    RecorderService.setFilePath(_newPath);
                    RecordServiceWAV.setFileName(_newPath);
                    UtilsFun.sendBroadcastFile(MainActivity.getContext(activity), _newPath);
                    Toast.makeText(activity, activity.getString(R.string.file) + " " + _newPath + " " + activity.getString(R.string.file_was_saved), Toast.LENGTH_SHORT).show();
                    // The file prefix counter drops by one but is clamped at zero: 3 becomes 2,
                    // and 0 stays 0.
                    int countFile = RecorderPreference.getCountPrefixFile(MainActivity.getContext(activity)) - 1 < 0 ? 0 : RecorderPreference.getCountPrefixFile(MainActivity.getContext(activity)) - 1;
                    RecorderPreference.setCountPrefixFile(MainActivity.getContext(activity), countFile);
                }
                dialog.dismiss();
            }
        }
    }
}
