package unnamed;

import android.view.View;

import android.app.Activity;

/**
 * Sends a click on this view to the activity's normal back handling.
 */
public final class BackPressClickListener implements View.OnClickListener {
    private Activity activity;

    public BackPressClickListener(Activity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
