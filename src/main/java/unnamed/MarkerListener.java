package unnamed;

import com.media.voicerecorder.ultimate.cutter.MarkerView;

/**
 * Receives the touches, focus changes and D-pad moves of a MarkerView. Positions are raw screen x.
 */
public interface MarkerListener {

	void markerTouchStart(MarkerView marker, float pos);

	void markerTouchMove(MarkerView marker, float pos);

	void markerTouchEnd(MarkerView marker);

	void markerMoveEnd();

	void markerFocused(MarkerView marker);

	void markerLeft(MarkerView marker, int velocity);

	void markerRight(MarkerView marker, int velocity);
}
