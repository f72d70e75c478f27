package com.media.voicerecorder.ultimate.cutter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.MarkerListener;

/**
 * A start or end marker over the waveform. Touches report raw screen x, because the view itself
 * moves under the finger; the D-pad moves it by a step that grows while the key repeats.
 */
public class MarkerView extends ImageView {

	private MarkerListener listener;
	private int velocity;

	public MarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		velocity = 0;
	}

	public void setListener(MarkerListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			requestFocus();
			// Raw x is used because getX is relative to this view, and the view moves under the
			// finger.
			listener.markerTouchStart(this, event.getRawX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.markerTouchMove(this, event.getRawX());
			break;
		case MotionEvent.ACTION_UP:
			listener.markerTouchEnd(this);
			break;
		default:
			break;
		}
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		// Focus can arrive before setListener is called, hence the null check.
		if (gainFocus && listener != null) {
			listener.markerFocused(this);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press moves 1 px, each repeat 1 px more than the last.
		velocity++;
		// Holding the key gives steps 1, 2, 3…, so three events move the marker 6 px.
		int step = velocity;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			listener.markerLeft(this, step);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			listener.markerRight(this, step);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release resets the step, including keys this view doesn't handle.
		velocity = 0;
		if (listener != null) {
			listener.markerMoveEnd();
		}
		return super.onKeyUp(keyCode, event);
	}
}
