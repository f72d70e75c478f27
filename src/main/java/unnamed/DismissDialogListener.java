/*
 * Closes the main activity's exit dialog on a click, fetching the dialog from the activity at
 * click time instead of holding its own reference.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;

public final class DismissDialogListener implements View.OnClickListener {
    private MainActivity activity;

    public DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getExitDialog(activity).dismiss();
    }
}
