/*
 * Dismisses whichever dialog the list activity holds at click time, looked up through the activity
 * on each click rather than captured when the listener is built.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

public final class CloseDialogListener implements View.OnClickListener {
    private ListFileActivity activity;

    public CloseDialogListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.getDialog(activity).dismiss();
    }
}
