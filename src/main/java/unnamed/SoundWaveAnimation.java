/*
 * Builds a six-frame looping animation and sets it as an ImageView's background. The frames go
 * into a separate AnimationDrawable held in a field. start and stop on this object are forwarded
 * to that field, so this object has no frames of its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.media.voicerecorder.ultimate.R;

/**
 * 
 *  Looping sound wave frame animation set as the given view's background
 *
 */

public final class SoundWaveAnimation extends AnimationDrawable {
	private AnimationDrawable animation = new AnimationDrawable();

	public SoundWaveAnimation(Context context, ImageView view) {
		// Each frame must be a bitmap drawable; the cast throws for any other drawable type.
		BitmapDrawable frame1 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sound_wave_1);
		BitmapDrawable frame2 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sound_wave_2);
		BitmapDrawable frame3 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sound_wave_3);
		BitmapDrawable frame4 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sound_wave_4);
		BitmapDrawable frame5 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sound_wave_5);
		BitmapDrawable frame6 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sound_wave_6);

		// At 100 ms per frame one cycle lasts 600 ms, and setOneShot(false) repeats it until stop.
		animation.addFrame(frame1, 100);
		animation.addFrame(frame2, 100);
		animation.addFrame(frame3, 100);
		animation.addFrame(frame4, 100);
		animation.addFrame(frame5, 100);
		animation.addFrame(frame6, 100);

		animation.setOneShot(false);

		view.setBackgroundDrawable(animation);
	}

	@Override
	public final void start() {
		animation.start();
	}

	@Override
	public final void stop() {
		animation.stop();
	}
}
