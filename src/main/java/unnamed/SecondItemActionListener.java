package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Runs the second action on the item at the index of the selected path, then closes the dialog.
 */
public final class SecondItemActionListener implements View.OnClickListener {
    private ListFileActivity activity;
    private RecordingItem item;

    public SecondItemActionListener(ListFileActivity activity, RecordingItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // indexOfPath is looked up at click time, so the index reflects the current order.
        ListFileActivity.showDeleteDialog(activity, item, ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getFilePath(activity)));
        ListFileActivity.getDialog(activity).dismiss();
    }
}
