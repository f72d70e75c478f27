/*
 * Handles a zoom button tap. It moves the waveform view one zoom level in or out if the view
 * allows it, and counts the level in the activity. It then copies the view's rescaled start, end,
 * maximum and offset back into the activity and refreshes the zoom buttons and the layout. The two
 * subclasses only fix the direction.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;
import com.media.voicerecorder.ultimate.cutter.WaveformView;

/**
 * Zooms the waveform one level in or out and takes the markers, the width and the scroll offset
 * over at the new scale.
 */
public class ZoomClickListener implements View.OnClickListener {

	private RingtoneEditActivity activity;
	private final boolean zoomIn;

	public ZoomClickListener(RingtoneEditActivity activity, boolean zoomIn) {
		this.activity = activity;
		this.zoomIn = zoomIn;
	}

	@Override
	public final void onClick(View view) {
		WaveformView waveform = RingtoneEditActivity.getWaveform(activity);
		if (zoomIn && waveform.canZoomIn()) {
			waveform.zoomIn();
			RingtoneEditActivity.getAndIncrementLevel(activity);
		} else if (!zoomIn && waveform.canZoomOut()) {
			waveform.zoomOut();
			RingtoneEditActivity.getAndDecrementLevel(activity);
		} else {
			// At the zoom limit the view did not change, so the activity's positions and level are
			// left untouched.
			return;
		}
		RingtoneEditActivity.setStartPos(activity, waveform.getStart());
		RingtoneEditActivity.setEndPos(activity, waveform.getEnd());
		RingtoneEditActivity.setMaxPos(activity, waveform.getMaxPos());
		RingtoneEditActivity.setScrollOffset(activity, waveform.getOffset());
		RingtoneEditActivity.setTargetOffset(activity, waveform.getOffset());
		RingtoneEditActivity.refreshZoomButtons(activity);
		RingtoneEditActivity.requestUpdateWaveformLayout(activity);
	}
}
