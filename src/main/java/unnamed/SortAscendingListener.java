/*
 * Switches the list to ascending order when it is descending, and does nothing when it is already
 * ascending. After storing the flag, it refreshes and re-sorts the list, hides the sort menu and
 * finds the playing row again by its path.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.ListFileActivity;

public final class SortAscendingListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SortAscendingListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!RecorderPreference.getSortAscending(ListFileActivity.getContext(activity))) {
            // This branch runs only when the flag is false, so the negation always stores true.
            RecorderPreference.setSortAscending(ListFileActivity.getContext(activity), !RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
            ListFileActivity.refreshList(activity);
            ListFileActivity.getSortMenu(activity).setVisibility(View.GONE);
            activity.setAscending(RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
            ListFileActivity.applySortType(activity, RecorderPreference.getSortType(ListFileActivity.getContext(activity)));
            MultiSelectFileAdapter.setPlayingPosition(ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getCurrentPath(activity)));
        }
    }
}
