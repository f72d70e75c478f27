package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.SettingActivity;

/**
 * Turns the recycle bin on or off: the switch image follows, and the bin-size row shows only
 * while the bin is on.
 */
public final class TrashToggleClickListener implements View.OnClickListener {
    private SettingActivity activity;

    public TrashToggleClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        // The stored preference decides the new state; the views below only follow it.
        boolean on = !RecorderPreference.getToggleTrash(this.activity.context);
        RecorderPreference.setToggleTrash(this.activity.context, on);
        // The switch image sits in the right-hand slot; 0 leaves the other three sides without a
        // drawable.
        this.activity.trashToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, on ? R.drawable.btn_on_trash : R.drawable.btn_off_trash, 0);
        this.activity.trashFileLayout.setVisibility(on ? View.VISIBLE : View.GONE);
    }
}
