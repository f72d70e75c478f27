/*
 * Seeks playback 30 seconds forward through the activity's relative seek.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class SeekForward30sListener implements View.OnClickListener {
    private PlayerActivity activity;

    public SeekForward30sListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The amount is in milliseconds, and true picks the forward direction.
        PlayerActivity.seekRelative(activity, 30000, true);
    }
}
