/*
 * Toggles the ask-for-new-name preference on each click and redraws the check box icon beside the
 * text view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;

public final class TrashCheckToggleListener implements View.OnClickListener {
    private MainActivity activity;
    private TextView checkView;

    public TrashCheckToggleListener(MainActivity activity, TextView checkView) {
        this.activity = activity;
        this.checkView = checkView;
    }

    @Override
    public final void onClick(View v) {
        boolean askForNewName = RecorderPreference.getAskForNewName(MainActivity.getContext(activity));

        // The icon follows the value read before the toggle: a stored true shows the checked box
        // and is then changed to false, and a stored false shows the unchecked box and becomes
        // true.
        if (askForNewName) {
            checkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_box, 0, 0, 0);
        } else {
            checkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_box, 0, 0, 0);
        }
        RecorderPreference.setAskForNewName(MainActivity.getContext(activity), !askForNewName);
    }
}
