package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Opens the delete dialog for the item at the adapter's current playing position after hiding the
 * menus.
 */
public final class DeleteSelectedClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public DeleteSelectedClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The menus are hidden even when no dialog follows.
        ListFileActivity.hideMenus(activity);
        // A negative position means nothing is selected. The upper check keeps the position below
        // size, so getFile gets a valid index.
        if (MultiSelectFileAdapter.getPlayingPosition() >= 0 && ListFileActivity.getAdapter(activity).files.size() > MultiSelectFileAdapter.getPlayingPosition()) {
            // The item and the index passed come from the same playing position.
            ListFileActivity.showDeleteDialog(activity, ListFileActivity.getAdapter(activity).getFile(MultiSelectFileAdapter.getPlayingPosition()), MultiSelectFileAdapter.getPlayingPosition());
        }
    }
}
