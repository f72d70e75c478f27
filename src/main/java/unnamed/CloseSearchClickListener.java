package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * Clears and closes the search, then animates the transition.
 */
public final class CloseSearchClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public CloseSearchClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The text is cleared before search finishes, so an empty query is in place when the list
        // resets.
        ListFileActivity.getSearchEdit(activity).setText("");
        ListFileActivity.getSearchEdit(activity).clearFocus();
        ListFileActivity.finishSearch(activity);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
