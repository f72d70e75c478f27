package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

/**
 * Jumps one minute in playback.
 */
public final class Backward60ClickListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public Backward60ClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {
		// 60000 ms equals 60 seconds. The flag is passed as false.
		PlayerActivity.seekRelative(playerActivity, 60000, false);
	}

}
