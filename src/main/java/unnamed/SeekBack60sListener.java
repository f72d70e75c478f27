/*
 * Hands each click to PlayerActivity.seekRelative with an offset of 60000 and the flag false; the
 * direction and clamping are decided there.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class SeekBack60sListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public SeekBack60sListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {
		PlayerActivity.seekRelative(playerActivity, 60000, false);
	}

}
