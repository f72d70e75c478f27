package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

import java.io.File;

/**
 * Opens the selected file in the player, at the adapter index found from its path.
 */
public final class OpenInPlayerClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public OpenInPlayerClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.getDialog(activity).dismiss();
        // The player opens only when the file still exists on disk; otherwise the click just closes
        // the dialog.
        if (new File(ListFileActivity.getSelectedPath(activity)).exists()) {
            ListFileActivity.openPlayer(activity, ListFileActivity.getAdapter(activity).indexOfPath(ListFileActivity.getSelectedPath(activity)));
        }
    }
}
