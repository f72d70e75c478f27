/*
 * The DialogInterface passed in is ignored, and the activity's alertDialog field is dismissed
 * instead, so that field must be set before the click.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.voicerecorder.ultimate.ListFileActivity;

/**
 * Closes the activity's warning dialog.
 */
public final class WarningOkClickListener implements DialogInterface.OnClickListener {
    private ListFileActivity activity;

    public WarningOkClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        activity.alertDialog.dismiss();
    }
}
