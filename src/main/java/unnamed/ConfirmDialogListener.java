package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;

/**
 * Confirms the exit: closes the dialog, marks the exit as confirmed, then schedules the back press.
 */
public final class ConfirmDialogListener implements View.OnClickListener {
    private MainActivity activity;

    public ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.getExitDialog(activity).dismiss();
        // The flag is set before scheduling so the delayed back press can see it.
        MainActivity.setExitConfirmed(activity, true);
        MainActivity.scheduleBackPress(activity);
    }
}
