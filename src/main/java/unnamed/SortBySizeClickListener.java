package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Sort option for sort type 4 (size), handled the same way as the other sort options.
 */
public final class SortBySizeClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SortBySizeClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A repeat click on the active type flips the direction; any other current type just
        // switches to 4.
        if (RecorderPreference.getSortType(ListFileActivity.getContext(activity)) == ListFileActivity.SORT_BY_SIZE) {
            RecorderPreference.setSortDirection(ListFileActivity.getContext(activity), !RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
            RecorderPreference.setSortAscending(ListFileActivity.getContext(activity), !RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
        } else {
            // Switching type keeps the stored direction, so the new type starts in the order last
            // chosen.
            RecorderPreference.setSortType(ListFileActivity.getContext(activity), ListFileActivity.SORT_BY_SIZE);
        }
        ListFileActivity.refreshList(activity);
        ListFileActivity.getSortMenu(activity).setVisibility(View.GONE);
        // Both direction and type are read back from the stored preferences, so what is shown
        // matches what was saved.
        activity.setAscending(RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
        ListFileActivity.applySortType(activity, RecorderPreference.getSortType(ListFileActivity.getContext(activity)));
        // The playing position is recomputed from the current path so it follows the moved row
        // after sorting.
        MultiSelectFileAdapter.setPlayingPosition(ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getCurrentPath(activity)));
    }
}
