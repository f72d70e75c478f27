/*
 * Draws a recording level display: a themed panel with rounded corners, a grid of seven rows and
 * six columns, and a waveform of vertical bars built from the static amplitudes list. Other code
 * fills that list and empties it with clear(). Each value is scaled by 1/40, capped at half the
 * measured height, and drawn as a bar centred on the middle line, with bars spaced 6 px apart from
 * left to right.
 */
package com.media.voicerecorder.ultimate.soundvisualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.misoundrecorder.RecorderPreference;

import java.util.ArrayList;
import java.util.List;

public class RecorderVisualizerView extends View {
	/**
	 * Static, so every instance draws the same values; each value adds 6 px, so 100 values reach x
	 * = 600.
	 */
	public static List<Float> amplitudes = new ArrayList<>();
	public int width;
	private int height;

	private Paint wavePaint = new Paint();
	private Paint backgroundPaint;
	private Paint borderPaint;
	private Paint gridPaint;

	public RecorderVisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		wavePaint.setColor(Color.parseColor("#ff1844"));
		wavePaint.setStrokeWidth(3.0f);

		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStrokeWidth(3.0f);
		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		// A true theme preference selects the dark colours.
		if (RecorderPreference.getThemeApplication(context)) {

			gridPaint.setARGB(255, 60, 58, 80);
			backgroundPaint.setARGB(255, 39, 37, 59);
			borderPaint.setARGB(255, 49, 46, 71);
		} else {
			gridPaint.setARGB(255, 217, 217, 217);
			backgroundPaint.setARGB(255, 255, 255, 255);
			borderPaint.setARGB(255, 244, 244, 244);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;
	}

	public static void clear() {
		amplitudes.clear();
	}

	@Override
	public void onDraw(Canvas canvas) {
		float px = 0;
		// Integer division happens before the conversion to float: a height of 205 gives r = 10.
		final float r = getHeight() / 20;
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);

		// Four corner circles plus two overlapping rectangles form a rounded rectangle in the
		// border colour.
		canvas.drawCircle(r, r, r, borderPaint);
		canvas.drawCircle(r, getHeight() - r, r, borderPaint);
		canvas.drawCircle(getWidth() - r, getHeight() - r, r, borderPaint);
		canvas.drawCircle(getWidth() - r, r, r, borderPaint);

		canvas.drawRect(r, 0, getWidth() - r, getHeight(), borderPaint);
		canvas.drawRect(0, 0 + r, getWidth(), getHeight() - r, borderPaint);

		// Six horizontal lines split the height into seven bands.
		canvas.drawLine(0, getHeight() / 7f, getWidth(), getHeight() / 7f,
				gridPaint);
		canvas.drawLine(0, 2 * getHeight() / 7f, getWidth(), 2 * getHeight() / 7f,
				gridPaint);
		canvas.drawLine(0, 3 * getHeight() / 7f, getWidth(), 3 * getHeight() / 7f,
				gridPaint);
		canvas.drawLine(0, 4 * getHeight() / 7f, getWidth(), 4 * getHeight() / 7f,
				gridPaint);
		canvas.drawLine(0, 5 * getHeight() / 7f, getWidth(), 5 * getHeight() / 7f,
				gridPaint);
		canvas.drawLine(0, 6 * getHeight() / 7f, getWidth(), 6 * getHeight() / 7f,
				gridPaint);

		// Five vertical lines split the width into six columns.
		canvas.drawLine(getWidth() / 6f, 0, getWidth() / 6f, getHeight(),
				gridPaint);
		canvas.drawLine(2 * getWidth() / 6f, 0, 2 * getWidth() / 6f, getHeight(),
				gridPaint);
		canvas.drawLine(3 * getWidth() / 6f, 0, 3 * getWidth() / 6f, getHeight(),
				gridPaint);
		canvas.drawLine(4 * getWidth() / 6f, 0, 4 * getWidth() / 6f, getHeight(),
				gridPaint);
		canvas.drawLine(5 * getWidth() / 6f, 0, 5 * getWidth() / 6f, getHeight(),
				gridPaint);


		// Uses the height from onSizeChanged, not getHeight().
		final int centery = this.height / 2;
		// Fewer than three values draws no bars.
		if (amplitudes != null && amplitudes.size() >= 3) {
			for (Float value : amplitudes) {
				// Example: a value of 8000 gives 200; with a measured height of 300 it is capped
				// at 150, so the bar spans centery ± 75.
				float ampl = value / 40;
				if (ampl > getMeasuredHeight() / 2) {
					ampl = getMeasuredHeight() / 2;
				}
				// px grows before each bar is drawn, so the first bar sits at x = 6.
				px += 6f;
				canvas.drawLine(px, centery + ampl / 2, px, centery - ampl / 2,
						wavePaint);
			}
		}

	}
}
