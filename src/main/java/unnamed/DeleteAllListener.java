/*
 * Deletes every list entry whose path matches a selected item. The trash preference picks the
 * route: with trash on, the matches are gathered and moved to trash in one batch; with it off,
 * each match is deleted at once. Afterwards the list is reloaded from the activity and the confirm
 * dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;

import java.util.ArrayList;

public final class DeleteAllListener implements View.OnClickListener {
    private ListFileActivity activity;
    private Dialog dialog;

    public DeleteAllListener(ListFileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Filled only on the trash route; it stays empty when trash is off.
        ArrayList<RecordingItem> selectedFiles = new ArrayList<>();
        for (int i = 0; i < ListFileActivity.getAdapter(activity).getCount(); i++) {
            // Walks a new list built from the selection and compares by path, so an entry counts
            // as selected when any selected item shares its path.
            for (RecordingItem file : new ArrayList<>(ListFileActivity.getAdapter(activity).selectedFiles)) {
                RecordingItem newItem = ListFileActivity.getAdapter(activity).getFile(i);
                if (file.path.equals(newItem.path)) {
                    if (RecorderPreference.getToggleTrash(ListFileActivity.getContext(activity))) {
                        selectedFiles.add(newItem);
                    } else {
                        // With trash off, each match is removed from storage, broadcast, and
                        // dropped from the database and its cached record list.
                        newItem.file.delete();
                        UtilsFun.sendBroadcastFile(ListFileActivity.getContext(activity), newItem.path);
                        VoiceDatabase.getInstance(ListFileActivity.getContext(activity)).deleteVoice(newItem);
                        if (VoiceDatabase.getInstance(ListFileActivity.getContext(activity)).voiceRecords.contains(newItem)) {
                            VoiceDatabase.getInstance(ListFileActivity.getContext(activity)).voiceRecords.remove(newItem);
                        }
                    }
                }
            }
        }
        if (RecorderPreference.getToggleTrash(ListFileActivity.getContext(activity))) {
            RecorderUtils.moveToTrash(ListFileActivity.getContext(activity), selectedFiles, null);
        }
        ListFileActivity.reloadFiles(activity);
        dialog.dismiss();
        RecorderUtils.isStackTraceEnabled();
    }
}
