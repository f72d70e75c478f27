package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.media.voicerecorder.ultimate.cutter.WaveformView;

public final  class WaveformFlingListener extends GestureDetector.SimpleOnGestureListener {

		public WaveformFlingListener(WaveformView view) {
			super();
			waveformView = view;
		}

		private WaveformView waveformView;
		@Override
		public final boolean onFling(MotionEvent motionevent,
				MotionEvent motionevent1, float velocity, float velocity2) {
			// Forwards only the horizontal velocity to the view's listener; returning true marks
			// the fling as consumed.
			WaveformView.getListener(waveformView).fling(velocity);
			return true;
		}
	
	}
