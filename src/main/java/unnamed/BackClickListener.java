package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Forwards the click to the activity's normal back handling.
 */
public final class BackClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public BackClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
