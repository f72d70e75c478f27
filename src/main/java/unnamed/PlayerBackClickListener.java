/*
 * Back button of the player screen: a click goes through the activity's onBackPressed, so it runs
 * the same path as the system back key.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class PlayerBackClickListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public PlayerBackClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {
        playerActivity.onBackPressed();
    }

}
