/*
 * Forwards each click to the stored activity's onBackPressed, making the view act like the back
 * key.
 */
package unnamed;

import android.view.View;

import android.app.Activity;

public final class BackClickListener implements View.OnClickListener {
    private Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
