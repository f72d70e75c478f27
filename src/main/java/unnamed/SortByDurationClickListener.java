package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Sort option for sort type 3 (duration), handled the same way as the other sort options.
 */
public final class SortByDurationClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SortByDurationClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A repeat click on the active type flips the direction; any other current type just
        // switches to 3.
        if (RecorderPreference.getSortType(ListFileActivity.getContext(activity)) == ListFileActivity.SORT_BY_DURATION) {
            RecorderPreference.setSortDirection(ListFileActivity.getContext(activity), !RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
            RecorderPreference.setSortAscending(ListFileActivity.getContext(activity), !RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
        } else {
            // Switching type leaves the direction untouched, so the new type starts in the order
            // last chosen.
            RecorderPreference.setSortType(ListFileActivity.getContext(activity), ListFileActivity.SORT_BY_DURATION);
        }
        ListFileActivity.refreshList(activity);
        ListFileActivity.getSortMenu(activity).setVisibility(View.GONE);
        // Direction and type are read back from the stored preferences rather than kept locally,
        // so the screen shows what was saved.
        activity.setAscending(RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
        ListFileActivity.applySortType(activity, RecorderPreference.getSortType(ListFileActivity.getContext(activity)));
        // The playing position is recomputed from the current path so it follows the moved row
        // after sorting.
        MultiSelectFileAdapter.setPlayingPosition(ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getCurrentPath(activity)));
    }
}
