package unnamed;

import android.app.Dialog;
import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;

/**
 * Closes the given dialog; the activity argument is not kept.
 */
public final class DialogCancelListener implements View.OnClickListener {
    /** dialog reference */
    private Dialog dialog;

    /**
     * constructor
     *
     * @param activity owning activity
     * @param dialog dialog to dismiss
     */
    public DialogCancelListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog is dismissed; nothing is saved.
        dialog.dismiss();
    }
}
