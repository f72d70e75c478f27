/*
 * Closes the dialog whose button was pressed, using the DialogInterface given to onClick instead
 * of a stored reference.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public DialogCloseListener(PlayerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
