package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;
import com.media.voicerecorder.ultimate.cutter.WaveformView;

/**
 * After a rotation has rebuilt the views: gives the new waveform the zoom level and scroll offset
 * of the old one, takes its width as maxPos and focuses the start marker.
 */
public final class ConfigurationRestoreRunnable implements Runnable {

	private RingtoneEditActivity activity;
	private final int savedOffset;

	public ConfigurationRestoreRunnable(RingtoneEditActivity activity, int savedOffset) {
		this.activity = activity;
		this.savedOffset = savedOffset;
	}

	@Override
	public final void run() {
		WaveformView waveform = RingtoneEditActivity.getWaveform(activity);
		// The editor's level and the waveform's zoom level move together, so the level restores the
		// scale the marker positions were measured in.
		waveform.setZoomLevel(RingtoneEditActivity.getLevel(activity));
		// This is read after setZoomLevel, so maxPos is the width at the restored zoom.
		RingtoneEditActivity.setMaxPos(activity, waveform.getMaxPos());
		// savedOffset is not rescaled here; it is taken as already measured at the restored level.
		RingtoneEditActivity.setScrollOffset(activity, savedOffset);
		RingtoneEditActivity.setTargetOffset(activity, savedOffset);
		// The fields were written at the new view's first scale; -1 has them written again.
		RingtoneEditActivity.setLastDisplayedStartPos(activity, -1);
		RingtoneEditActivity.setLastDisplayedEndPos(activity, -1);
		// The start marker takes focus before markerFocused is told about it.
		RingtoneEditActivity.getStartMarker(activity).requestFocus();
		activity.markerFocused(RingtoneEditActivity.getStartMarker(activity));
		RingtoneEditActivity.refreshZoomButtons(activity);
		RingtoneEditActivity.requestUpdateWaveformLayout(activity);
	}
}
