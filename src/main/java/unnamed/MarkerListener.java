package unnamed;

import com.media.voicerecorder.ultimate.cutter.MarkerView;

/**
 * Receives the touches, focus changes and D-pad moves of a MarkerView. Positions are raw screen x.
 */
public interface MarkerListener {

	public abstract void markerTouchStart(MarkerView marker, float pos);

	public abstract void markerTouchMove(MarkerView marker, float pos);

	public abstract void markerTouchEnd(MarkerView marker);

	public abstract void markerMoveEnd();

	public abstract void markerFocused(MarkerView marker);

	public abstract void markerLeft(MarkerView marker, int velocity);

	public abstract void markerRight(MarkerView marker, int velocity);
}
