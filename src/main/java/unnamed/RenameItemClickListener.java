package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Opens the rename dialog for the item at the index of the selected path, then closes the item
 * dialog.
 */
public final class RenameItemClickListener implements View.OnClickListener {
    private ListFileActivity activity;
    private RecordingItem item;

    public RenameItemClickListener(ListFileActivity activity, RecordingItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // indexOfPath is looked up at click time, so the index reflects the current order.
        ListFileActivity.showRenameDialog(activity, item, ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getSelectedPath(activity)));
        // The item dialog is closed only after the rename dialog has been opened from it.
        ListFileActivity.getDialog(activity).dismiss();
    }
}
