package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

import java.io.File;

/**
 * Deletes the current file from the list by looking up its adapter index from the path.
 */
public final class DeleteClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public DeleteClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.getDialog(activity).dismiss();
        // The delete runs only when the file still exists on disk; otherwise the click just closes
        // the dialog.
        if (new File(ListFileActivity.getFilePath(activity)).exists()) {
            ListFileActivity.deleteFile(activity, ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getFilePath(activity)));
        }
    }
}
