package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * Clears the search and opens the current file in the player, then animates the transition.
 */
public final class OpenCurrentInPlayerClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public OpenCurrentInPlayerClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The text is cleared before the player opens, so an empty query is in place when the list
        // reloads.
        ListFileActivity.getSearchEdit(activity).setText("");
        ListFileActivity.getSearchEdit(activity).clearFocus();
        ListFileActivity.openCurrentInPlayer(activity);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
