/*
 * Seeks playback 5 seconds back through the activity's relative seek.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class SeekBack5sListener implements View.OnClickListener {
    private PlayerActivity activity;

    public SeekBack5sListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The amount is in milliseconds, and false picks the backward direction.
        PlayerActivity.seekRelative(activity, 5000, false);
    }
}
