package unnamed;

/**
 * Every AudioFile reader should implement a ProgressListener that it can send
 * callbacks to.
 */
public interface ProgressListener {
	/**
	 * Allows the client to keep track of where the audio file is in loading
	 * itself
	 * 
	 * @param fractionComplete
	 *            the fraction already complete of the loading
	 * @return should return 'true' if the load should continue, or 'false' if
	 *         it should be cancelled (fast)
	 */
	boolean onProgress(double fractionComplete);
}
