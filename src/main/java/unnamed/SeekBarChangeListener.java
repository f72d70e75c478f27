/*
 * Forwards seek bar touches to the player. At both the start and the end of a drag, it sends
 * action 5 with the bar's progress to the media player service and updates the activity's progress
 * display to match.
 */
package unnamed;

import android.widget.SeekBar;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    private PlayerActivity playerActivity;

    public SeekBarChangeListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	/**
	 * Changes are ignored whether they come from a drag or from code setting the bar, so only
	 * touch start and touch end reach the player.
	 */
	@Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Touch-down sends the bar's current value before any drag has moved it.
        ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(playerActivity),
                null, 5,
                seekBar.getProgress());
        PlayerActivity.updateProgress(playerActivity, seekBar.getProgress());
    }

	@Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(playerActivity), null,
                5, seekBar.getProgress());
        PlayerActivity.updateProgress(playerActivity, seekBar.getProgress());
    }

}
