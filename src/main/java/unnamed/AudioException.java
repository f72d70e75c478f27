/*
 * Checked exception that carries only a detail message.
 */
package unnamed;

public final class AudioException extends Exception {

	public AudioException(String detailMessage) {
		super(detailMessage);
	}
}
