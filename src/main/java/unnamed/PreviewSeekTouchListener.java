package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * The preview seek bar can be dragged only while the preview plays.
 */
public final class PreviewSeekTouchListener implements View.OnTouchListener {

	private RingtoneEditActivity activity;

	public PreviewSeekTouchListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// true consumes the touch, so the bar does not move.
		return !(RingtoneEditActivity.isPlaying(activity) && RingtoneEditActivity.isPreviewEnabled(activity));
	}
}
