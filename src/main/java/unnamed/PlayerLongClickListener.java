/*
 * Passes a long press on a player view to the activity's ad hiding with the flag true.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

/**
 * Hides the ads layout on a long press.
 */
public final class PlayerLongClickListener implements View.OnLongClickListener {
    private PlayerActivity activity;

    public PlayerLongClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        PlayerActivity.hideAds(activity, true);
        // Returning false leaves the long press unconsumed, so Android can still deliver a click
        // when the finger lifts.
        return false;
    }
}
