package com.media.voicerecorder.ultimate.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import unnamed.AudioFile;
import unnamed.WaveformCallback;
import unnamed.WaveformFlingListener;

/**
 * Draws the gains of an audio file's frames as a waveform, with the selection, the playhead and a
 * line every second, from a scroll offset. Positions are pixels at the current zoom: one frame
 * (samplesPerFrame / sampleRate seconds) is ZOOM_FACTORS[zoomLevel] pixels wide. Touches and flings
 * go to the listener, which drives the scrolling.
 */
public class WaveformView extends View {

	/** Pixels per frame of each zoom level; the editor starts at level 1 and counts levels alike. */
	private static final double[] ZOOM_FACTORS = { 0.5, 1.0, 2.0, 4.0 };
	/**
	 * Level 1 has factor 1.0, so a freshly loaded file is drawn at one pixel per frame.
	 */
	private static final int DEFAULT_ZOOM_LEVEL = 1;

	/**
	 * The waveform pixel at the left edge of the view. It is set by setParameters and rescaled by
	 * setZoomLevel.
	 */
	public int offset;
	public boolean loaded;

	private WaveformCallback listener;
	private GestureDetector gestureDetector;
	private int[] frameGains;
	private int frameCount;
	private int maxGain;
	private int sampleRate;
	private int samplesPerFrame;
	private int zoomLevel = DEFAULT_ZOOM_LEVEL;
	private float density = 1.0f;
	private int selectionStart;
	private int selectionEnd;
	/**
	 * -1 means no playhead. setZoomLevel leaves -1 as it is, and onDraw draws the playhead only
	 * inside the visible window.
	 */
	private int playbackPos = -1;

	private final Paint selectedPaint = new Paint();
	private final Paint unselectedPaint = new Paint();
	private final Paint gridPaint = new Paint();
	private final Paint playbackPaint = new Paint();

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
		selectedPaint.setColor(0xFF42A5F5);
		unselectedPaint.setColor(0xFF90A4AE);
		gridPaint.setColor(0x40808080);
		playbackPaint.setColor(0xFFFF5252);
		gestureDetector = new GestureDetector(context, new WaveformFlingListener(this));
	}

	public void setListener(WaveformCallback listener) {
		this.listener = listener;
	}

	public static WaveformCallback getListener(WaveformView view) {
		return view.listener;
	}

	/** Takes the frames of a loaded file and starts at the default zoom. */
	public void setSoundFile(AudioFile soundFile) {
		frameGains = soundFile.getFrameGains();
		frameCount = soundFile.getFrameCount();
		sampleRate = soundFile.getSampleRate();
		samplesPerFrame = soundFile.getSamplesPerFrame();
		// Starting at 1 keeps gainAt from dividing by zero when there are no frames or every gain
		// is 0.
		maxGain = 1;
		for (int i = 0; i < frameCount; i++) {
			maxGain = Math.max(maxGain, frameGains[i]);
		}
		zoomLevel = DEFAULT_ZOOM_LEVEL;
		loaded = true;
		invalidate();
	}

	public void setDensity(float density) {
		this.density = density;
		invalidate();
	}

	private double zoomFactor() {
		return ZOOM_FACTORS[zoomLevel];
	}

	/** Frames per second of the file, 0 before one is loaded. */
	private double framesPerSecond() {
		// This guards against a zero samplesPerFrame, so every conversion below gives 0 instead of
		// dividing by zero.
		return loaded && samplesPerFrame > 0 ? (double) sampleRate / samplesPerFrame : 0;
	}

	/** Width of the whole waveform in pixels at this zoom. */
	public int getMaxPos() {
		// For example, 1000 frames are 500 pixels at level 0 and 4000 pixels at level 3.
		return (int) (frameCount * zoomFactor());
	}

	public double pixelsToSeconds(int pixels) {
		double pixelsPerSecond = framesPerSecond() * zoomFactor();
		return pixelsPerSecond > 0 ? pixels / pixelsPerSecond : 0;
	}

	public int pixelsToMillisecs(int pixels) {
		// Adding 0.5 rounds to the nearest value when the input is not negative. At 44100 Hz with
		// 1152 samples per frame there are 38.28 frames per second, so at factor 1.0, 100 pixels
		// give 2.612 s, which is 2612 ms.
		return (int) (pixelsToSeconds(pixels) * 1000.0 + 0.5);
	}

	public int secondsToPixels(double seconds) {
		return (int) (seconds * framesPerSecond() * zoomFactor() + 0.5);
	}

	public int millisecsToPixels(int msecs) {
		return secondsToPixels(msecs / 1000.0);
	}

	/** Index of the frame at a time, whatever the zoom. */
	public int secondsToFrames(double seconds) {
		// The zoom factor is left out, so a marker's frame stays the same at every zoom level.
		return (int) (seconds * framesPerSecond() + 0.5);
	}

	public void setParameters(int start, int end, int offset) {
		selectionStart = start;
		selectionEnd = end;
		this.offset = offset;
	}

	/** Playhead position in pixels, -1 for none. */
	public void setPlayback(int pos) {
		playbackPos = pos;
	}

	public boolean canZoomIn() {
		return loaded && zoomLevel < ZOOM_FACTORS.length - 1;
	}

	public boolean canZoomOut() {
		return loaded && zoomLevel > 0;
	}

	public void zoomIn() {
		setZoomLevel(zoomLevel + 1);
	}

	public void zoomOut() {
		setZoomLevel(zoomLevel - 1);
	}

	/**
	 * Rescales the selection, the playhead and the offset to a zoom level, keeping the time at the
	 * middle of the view there.
	 */
	public void setZoomLevel(int level) {
		// Out-of-range levels are clamped, so zoomIn or zoomOut at the ends never index past
		// ZOOM_FACTORS.
		level = Math.max(0, Math.min(ZOOM_FACTORS.length - 1, level));
		// This must be computed before zoomLevel changes, because zoomFactor() still reads the old
		// level here.
		double ratio = ZOOM_FACTORS[level] / zoomFactor();
		int half = getMeasuredWidth() / 2;
		zoomLevel = level;
		selectionStart = (int) (selectionStart * ratio);
		selectionEnd = (int) (selectionEnd * ratio);
		if (playbackPos >= 0) {
			playbackPos = (int) (playbackPos * ratio);
		}
		// Example: offset 100, half 200 and ratio 2 give 300 * 2 - 200 = 400, so the middle stays
		// at the same time. Zooming out near the start is clamped to 0.
		offset = Math.max(0, (int) ((offset + half) * ratio) - half);
		invalidate();
	}

	public int getStart() {
		return selectionStart;
	}

	public int getEnd() {
		return selectionEnd;
	}

	public int getOffset() {
		return offset;
	}

	/** Highest gain of the frames under one pixel, 0..1 of the file's highest. */
	private double gainAt(int pixel) {
		int first = (int) (pixel / zoomFactor());
		// At 0.5, pixel 3 spans frames 6..7. At 2.0 a pixel is half a frame, and the max keeps
		// last from dropping below first (pixel 2 gives frame 1).
		int last = Math.max(first, (int) ((pixel + 1) / zoomFactor()) - 1);
		int gain = 0;
		// The frameCount bound stops a pixel at the end of the waveform from reading past the last
		// frame.
		for (int i = first; i <= last && i < frameCount; i++) {
			gain = Math.max(gain, frameGains[i]);
		}
		return (double) gain / maxGain;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first. When it reports the event as handled, the
		// listener gets no touch call for it.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A listener must be set before the view receives touches. Unlike onDraw, this does
			// not check for null.
			listener.waveformTouchStart(event.getX());
			break;
		case MotionEvent.ACTION_MOVE:
			listener.waveformTouchMove(event.getX());
			break;
		case MotionEvent.ACTION_UP:
			listener.waveformTouchEnd();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (loaded) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			int center = height / 2;
			// The tallest bar stops 12 dp short of the top and bottom edges.
			float margin = 12 * density;
			int maxPos = getMaxPos();
			// Grid lines fall on whole seconds of waveform position, not of screen x, so they
			// scroll with the waveform.
			int pixelsPerSecond = secondsToPixels(1.0);
			// Drawing stops at the end of the waveform even if the view is wider.
			for (int x = 0; x < width && offset + x < maxPos; x++) {
				int pos = offset + x;
				if (pixelsPerSecond > 0 && pos % pixelsPerSecond == 0) {
					canvas.drawLine(x, 0, x, height, gridPaint);
				}
				float half = (float) (gainAt(pos) * (center - margin));
				// The selection is half-open: the start pixel is selected and the end pixel is
				// not.
				Paint paint = (pos >= selectionStart && pos < selectionEnd) ? selectedPaint : unselectedPaint;
				// The + 1 gives a silent frame a one-pixel line at the center.
				canvas.drawLine(x, center - half, x, center + 1 + half, paint);
			}
			if (playbackPos >= offset && playbackPos < offset + width) {
				canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, height, playbackPaint);
			}
		}
		// The editor uses each drawn frame to move on its scrolling and playhead.
		if (listener != null) {
			listener.waveformDraw();
		}
	}
}
