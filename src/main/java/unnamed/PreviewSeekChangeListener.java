package unnamed;

import android.widget.SeekBar;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;
import com.media.voicerecorder.ultimate.cutter.WaveformView;

/**
 * Seeks the preview when the user moves its bar. The bar counts milliseconds of the result: in mode
 * 0 from the start marker; in mode 1 the part before the start marker, then the part after the end
 * marker from wrapOffset on; in mode 2 the part up to the end marker, then from the start marker.
 */
public final class PreviewSeekChangeListener implements SeekBar.OnSeekBarChangeListener {

	private RingtoneEditActivity activity;

	public PreviewSeekChangeListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!fromUser) {
			return;
		}
		WaveformView waveform = RingtoneEditActivity.getWaveform(activity);
		switch (RingtoneEditActivity.getEditMode(activity)) {
		case 0:
			RingtoneEditActivity.getPlayer(activity).seekTo(RingtoneEditActivity.getPlayStartPos(activity) + progress);
			break;
		case 1:
		case 2:
			if (progress < activity.wrapOffset) {
				activity.wrapped = false;
				RingtoneEditActivity.setPlayStartPos(activity, 0);
				RingtoneEditActivity.setPlayEndPos(activity, activity.wrapOffset);
				RingtoneEditActivity.getPlayer(activity).seekTo(progress);
			} else {
				// Example: end marker at 5000 ms, wrapOffset 2000 and progress 3000 seek to 6000.
				activity.wrapped = true;
				int endMillis = waveform.pixelsToMillisecs(RingtoneEditActivity.getEditMode(activity) == 1
						? RingtoneEditActivity.getEndPos(activity) : RingtoneEditActivity.getStartPos(activity));
				RingtoneEditActivity.setPlayStartPos(activity, endMillis);
				RingtoneEditActivity.setPlayEndPos(activity,
						waveform.pixelsToMillisecs(RingtoneEditActivity.getMaxPos(activity)));
				RingtoneEditActivity.getPlayer(activity).seekTo(endMillis + progress - activity.wrapOffset);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
