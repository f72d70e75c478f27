package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Opens the list action options through ListFileActivity.showListActions.
 */
public final class ListActionClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ListActionClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.showListActions(activity);
    }
}
