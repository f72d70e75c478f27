/*
 * Seeks playback 60 seconds forward through the activity's relative seek.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class SeekForward60sListener implements View.OnClickListener {
    private PlayerActivity activity;

    public SeekForward60sListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The amount is in milliseconds, and true picks the forward direction.
        PlayerActivity.seekRelative(activity, 60000, true);
    }
}
