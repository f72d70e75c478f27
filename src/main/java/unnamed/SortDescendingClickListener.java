/*
 * Handles the descending choice of the sort menu. It stores ascending as false, reloads the list,
 * hides the menu, updates the activity's direction and sort-type display, and finds the playing
 * item again.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Switches to descending order and does nothing when the order is already descending.
 */
public final class SortDescendingClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SortDescendingClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When the order is already descending, nothing changes and the menu stays open.
        if (RecorderPreference.getSortAscending(ListFileActivity.getContext(activity))) {
            RecorderPreference.setSortAscending(ListFileActivity.getContext(activity), false);
            ListFileActivity.refreshList(activity);
            ListFileActivity.getSortMenu(activity).setVisibility(View.GONE);
            activity.setAscending(false);
            ListFileActivity.applySortType(activity, RecorderPreference.getSortType(ListFileActivity.getContext(activity)));
            // Sorting moves rows, so the playing position is looked up again by the current path,
            // not kept as an index.
            MultiSelectFileAdapter.setPlayingPosition(ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getCurrentPath(activity)));
        }
    }
}
