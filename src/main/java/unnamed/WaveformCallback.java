package unnamed;

public interface WaveformCallback {

	/**
	 * Implementations receive x positions in the view's own coordinates.
	 */
	void waveformTouchMove(float x);

	void waveformTouchEnd();

	void waveformTouchStart(float x);

	void waveformDraw();

	void fling(float velocity);
}
