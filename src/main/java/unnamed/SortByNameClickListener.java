/*
 * Handles the name option in the sort menu by storing the choice in preferences and rebuilding the
 * list. Both branches end the same way: refresh, hide the menu, pass the stored direction to the
 * activity, apply the stored type, and recompute the playing row from its path so it follows that
 * row after sorting.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Sort option for sort type 2 (name): picking it again flips the direction, picking it fresh
 * switches the type.
 */
public final class SortByNameClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public SortByNameClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (RecorderPreference.getSortType(ListFileActivity.getContext(activity)) == ListFileActivity.SORT_BY_NAME) {
            // The direction and the ascending flag are both written from the same negated old
            // value, so they stay equal: an old ascending value of true stores false in both.
            RecorderPreference.setSortDirection(ListFileActivity.getContext(activity), !RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
            RecorderPreference.setSortAscending(ListFileActivity.getContext(activity), !RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
        } else {
            RecorderPreference.setSortType(ListFileActivity.getContext(activity), ListFileActivity.SORT_BY_NAME);
        }
        ListFileActivity.refreshList(activity);
        ListFileActivity.getSortMenu(activity).setVisibility(View.GONE);
        activity.setAscending(RecorderPreference.getSortAscending(ListFileActivity.getContext(activity)));
        ListFileActivity.applySortType(activity, RecorderPreference.getSortType(ListFileActivity.getContext(activity)));
        MultiSelectFileAdapter.setPlayingPosition(ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getCurrentPath(activity)));
    }
}
