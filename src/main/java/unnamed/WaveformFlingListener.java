/*
 * Gesture listener that passes a fling's horizontal velocity to the waveform view's listener
 * callback, ignoring vertical velocity. It returns true to mark the fling as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.media.voicerecorder.ultimate.cutter.WaveformView;

public final class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener {

	public WaveformFlingListener(WaveformView view) {
		super();
		waveformView = view;
	}

	private WaveformView waveformView;
	@Override
	public final boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		WaveformView.getListener(waveformView).fling(velocityX);
		return true;
	}

}
