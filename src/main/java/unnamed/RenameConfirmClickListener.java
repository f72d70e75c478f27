package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;

/**
 * Confirms the rename dialog of the list: renames the file inside its folder, then updates the
 * record, the database row and the list.
 */
public final class RenameConfirmClickListener implements View.OnClickListener {
    private ListFileActivity activity;
    private String fileName;
    private EditText nameEdit;
    private String parentFolder;
    private String extension;
    private String oldPath;
    private RecordingItem record;
    private Dialog dialog;

    public RenameConfirmClickListener(ListFileActivity activity, String fileName, EditText nameEdit,
                                      String parentFolder, String extension, String oldPath,
                                      RecordingItem record, Dialog dialog) {
        this.activity = activity;
        this.fileName = fileName;
        this.nameEdit = nameEdit;
        this.parentFolder = parentFolder;
        this.extension = extension;
        this.oldPath = oldPath;
        this.record = record;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String fn = UtilsFun.cutSpaceCharFirst(nameEdit.getText().toString());
        // A name the file system can't take shows a toast and leaves the dialog open.
        if (UtilsFun.stringToArrayChar(fn)) {
            Toast.makeText(activity, activity.getString(R.string.can_not_rename), Toast.LENGTH_SHORT).show();
            return;
        }
        // On failure only a warning shows; the file, record and list stay as they were, and the
        // dialog still closes below.
        if (!UtilsFun.renameFileUtils(activity, null, parentFolder, fileName, fn, extension)) {
            ListFileActivity.showWarningDialog(activity, activity.getString(R.string.error_file_was_not_be_rename));
        } else {
            // For example, parentFolder "/sdcard/Rec", fn "memo" and extension ".mp3" give
            // "/sdcard/Rec/memo.mp3", so extension must carry its dot.
            String newPath = parentFolder + "/" + fn + extension;
            // Both paths are broadcast: the old one for the file that is gone, the new one for the
            // file that now exists.
            UtilsFun.sendBroadcastFile(activity, oldPath);
            UtilsFun.sendBroadcastFile(activity, newPath);
            record.setPath(newPath);
            // The database's own record (equal by path) holds the row id.
            VoiceDatabase voiceDatabase = VoiceDatabase.getInstance(activity);
            int index = voiceDatabase.voiceRecords.indexOf(new RecordingItem(new File(oldPath)));
            // If the database holds no record for the old path, the list's record is updated
            // instead.
            RecordingItem stored = index >= 0 ? voiceDatabase.voiceRecords.get(index) : record;
            stored.setPath(newPath);
            voiceDatabase.updateFilePath(stored);
            // The mini player keeps following the file under its new name.
            if (oldPath.equals(ListFileActivity.getCurrentPath(activity))) {
                ListFileActivity.setCurrentPath(activity, newPath);
                ListFileActivity.showPathTitle(activity, newPath);
            }
            ListFileActivity.reloadFiles(activity);
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        dialog.dismiss();
    }
}
