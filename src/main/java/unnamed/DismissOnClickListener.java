/*
 * Dialog button handler that only dismisses the dialog it is called for; the activity argument is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.voicerecorder.ultimate.MainActivity;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public DismissOnClickListener(MainActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
