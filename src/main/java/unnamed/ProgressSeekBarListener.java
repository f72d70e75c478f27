/*
 * Seeks the recycle-bin player when a touch on the seek bar starts or ends, passing the bar's
 * current progress to RecycleBinActivity.seekTo.
 */
package unnamed;

import android.widget.SeekBar;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	
	private RecycleBinActivity activity;
	public ProgressSeekBarListener(RecycleBinActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		RecycleBinActivity.seekTo(activity, seekBar.getProgress());
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		RecycleBinActivity.seekTo(activity, seekBar.getProgress());
	}

	/**
	 * Progress changes during a drag trigger no seek; only the start and the end of a touch do.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}
}
