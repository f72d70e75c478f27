/*
 * Closes the player's warning dialog from a dialog button, dismissing the dialog fetched from the
 * activity and not the DialogInterface passed to onClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class PlayerDialogDismissListener implements DialogInterface.OnClickListener {
    /** activity reference */
    private PlayerActivity activity;

    /**
     * constructor
     *
     * @param activity activity reference
     */
    public PlayerDialogDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlayerActivity.getWarningDialog(activity).dismiss();
    }
}
