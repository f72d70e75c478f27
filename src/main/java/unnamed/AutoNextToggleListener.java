/*
 * Flips the stored auto-next setting when its view is clicked and brings the player screen in line
 * with the new value. The current value is read first and its opposite is written, then the
 * auto-next icon is switched to the plain or selected drawable and a short toast names the new
 * state.
 */
package unnamed;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.Toast;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.R;

public final class AutoNextToggleListener implements View.OnClickListener {
    private PlayerActivity activity;

    public AutoNextToggleListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (RecorderPreference.isAutoNext(PlayerActivity.getInstance(activity))) {
            RecorderPreference.setAutoNext(PlayerActivity.getInstance(activity), false);

            // The icon comes from a theme attribute, so each theme can supply its own drawable;
            // getResourceId returns the default 0 when the attribute is unset, and the TypedArray
            // is recycled as soon as the id is read.
            TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.IconAuto});
            PlayerActivity.getAutoNextView(activity).setImageResource(a.getResourceId(0, 0));
            a.recycle();

            Toast.makeText(PlayerActivity.getInstance(activity),
                    activity.getResources().getString(R.string.auto_next_off),
                    Toast.LENGTH_SHORT).show();
        } else {
            RecorderPreference.setAutoNext(PlayerActivity.getInstance(activity), true);

            TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.IconAutoSelected});
            PlayerActivity.getAutoNextView(activity).setImageResource(a.getResourceId(0, 0));
            a.recycle();

            Toast.makeText(PlayerActivity.getInstance(activity),
                    activity.getResources().getString(R.string.auto_next_on),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
