package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Leaves multi-select delete mode: hides the delete bar and turns the adapter's selection off.
 */
public final class CancelClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public CancelClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Nothing is checked first, so a click with selection already off just sets both again.
        ListFileActivity.getDeleteBar(activity).setVisibility(View.GONE);
        ListFileActivity.getAdapter(activity).setSelectionMode(false);
    }
}
