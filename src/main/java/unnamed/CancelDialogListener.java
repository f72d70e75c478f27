/*
 * Closes the dialog it was built with when its view is clicked; the activity passed to the
 * constructor is accepted but never stored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;

public final class CancelDialogListener implements View.OnClickListener {
    private Dialog dialog;

    public CancelDialogListener(ListFileActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
