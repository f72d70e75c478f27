/*
 * Saves the seek bar's position as the decibel gain preference on every change and ignores the
 * start and end of touch tracking.
 */
package unnamed;

import android.widget.SeekBar;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.MicroAudjustActivity;

public final class DbGainSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private MicroAudjustActivity activity;
	
	public DbGainSeekBarListener(MicroAudjustActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The raw progress is stored as the gain, so position 12 gives setDbGain(12); fromUser is
		// not checked, so changes made with setProgress in code are saved as well.
		RecorderPreference.setDbGain(MicroAudjustActivity.getActivity(this.activity), progress);
	}
}
