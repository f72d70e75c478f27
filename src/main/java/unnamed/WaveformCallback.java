package unnamed;

public interface WaveformCallback {

		/**
		 * Implementations receive offsets in the view's own coordinate units.
		 */
		public abstract void scrollTo(float offset);

		public abstract void startScrolling();

		public abstract void scrollBy(float offset);

		public abstract void stopScrolling();

		public abstract void fling(float velocity);
	}
