/*
 * Applies a rename typed into the player's rename dialog. The typed name is passed through a
 * utility and the file in the given directory is renamed, with a warning dialog on failure. On
 * success the new path is built, a broadcast is sent for the old and the new path, and the
 * activity, current file, shared list and voice database are pointed at it, or the list is
 * reloaded when the utility's cut flag is set. The keyboard is hidden and the dialog closed after
 * either outcome.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * Renames the current recording to the name typed in the rename dialog.
 */
public final class RenameFileListener implements View.OnClickListener {
    /** activity reference */
    private PlayerActivity activity;
    /** old name */
    private String oldName;
    /** directory */
    private String directory;
    /** extension */
    private String extension;
    /** old path */
    private String oldPath;

    /**
     * constructor
     *
     * @param activity activity reference
     * @param oldName old file name
     * @param directory directory
     * @param extension extension
     * @param oldPath old file path
     */
    public RenameFileListener(PlayerActivity activity, String oldName, String directory,
                              String extension, String oldPath) {
        this.activity = activity;
        this.oldName = oldName;
        this.directory = directory;
        this.extension = extension;
        this.oldPath = oldPath;
    }

    @Override
    public void onClick(View v) {
        // The name is read from the field at click time, so edits up to the press are used.
        final String newName = UtilsFun.cutSpaceCharFirst(PlayerActivity.getFileNameEdit(activity).getText().toString());

        boolean success = UtilsFun.renameFileUtils(
                PlayerActivity.getInstance(activity), null, directory, oldName, newName, extension);

        if (!success) {
            String message = activity.getResources().getString(R.string.error_file_was_not_be_rename);
            PlayerActivity.showWarningDialog(activity, message);
        } else {
            // The path is directory, slash, name, then extension as given, e.g. /rec, talk and
            // .m4a give /rec/talk.m4a, so the extension has to carry its own dot.
            String newPath = directory + "/" + newName + extension;

            // The old path is announced first, then the new one.
            UtilsFun.sendBroadcastFile(PlayerActivity.getInstance(activity), oldPath);
            UtilsFun.sendBroadcastFile(PlayerActivity.getInstance(activity), newPath);

            PlayerActivity.filePath = newPath;
            PlayerActivity.getCurrentFile(activity).setPath(newPath);

            // Without the cut flag the new path is written into each in-memory copy in place; with
            // it, a new load task is started instead.
            if (!UtilsFun.isCutFile) {
                // The list entry is updated only when the list exists and the current index is
                // below its size, e.g. index 4 needs at least five entries.
                if (ListFileActivity.fileList != null &&
                        ListFileActivity.fileList.size() > PlayerActivity.getCurrentIndex(activity)) {
                    ListFileActivity.fileList.get(PlayerActivity.getCurrentIndex(activity)).setPath(PlayerActivity.filePath);
                }
                // indexOf looks up the current file in the database's record list by equals; -1
                // means it is absent and skips the update.
                int index = VoiceDatabase.getInstance(PlayerActivity.getInstance(activity)).voiceRecords.indexOf(PlayerActivity.getCurrentFile(activity));
                if (index >= 0 && VoiceDatabase.getInstance(PlayerActivity.getInstance(activity)).voiceRecords.size() >= index) {
                    VoiceDatabase.getInstance(PlayerActivity.getInstance(activity)).voiceRecords.get(index).setPath(newPath);
                }

                // The stored row is updated from the current file, which already carries the new
                // path.
                VoiceDatabase.getInstance(PlayerActivity.getInstance(activity)).updateFilePath(PlayerActivity.getCurrentFile(activity));
                // When the player state is not 0, the adapter's playing position is set to the
                // current index again.
                if (PlayerState.state != 0)
                    MultiSelectFileAdapter.setPlayingPosition(PlayerActivity.getCurrentIndex(activity));
            } else {
                new VoiceListLoadTask(PlayerActivity.getInstance(activity)).execute();
            }

            // The title shows the new name plus extension, without the directory.
            PlayerActivity.setFileName(activity, newName + extension);
            PlayerActivity.getTitleView(activity).setText(PlayerActivity.getFileName(activity));

            PlayerActivity.refreshPlayingState(activity);
        }

        // Hide the soft keyboard
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This runs after both outcomes, so a failed rename still hides the keyboard and closes
        // the dialog.
        imm.hideSoftInputFromWindow(PlayerActivity.getFileNameEdit(activity).getWindowToken(), 0);

        PlayerActivity.getRenameDialog(activity).dismiss();
    }
}
