/*
 * Resets the recording path setting on a click: the default path is read and written as the
 * current path, then the dialog given to the constructor is closed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.MainActivity;

public final class ResetPathDialogListener implements View.OnClickListener{
    /** activity reference */
    private MainActivity activity;
    /** dialog reference */
    private Dialog dialog;

    /**
     * constructor
     *
     * @param activity activity reference
     * @param dialog dialog reference
     */
    public ResetPathDialogListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both the read and the write use the activity's context, and the dialog is dismissed only
        // after the write call returns.
        RecorderPreference.setPathCurrent(MainActivity.getContext(activity),
                RecorderPreference.getPathDefault(MainActivity.getContext(activity)));
        dialog.dismiss();
    }
}
