/*
 * Dialog button handler that finishes the activity it was built with; the index of the pressed
 * button is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.media.voicerecorder.ultimate.MainActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    private MainActivity activity;

    public FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {activity.finish();}
}
