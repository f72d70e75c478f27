package unnamed;

/**
 * This interface represents a factory for creating AudioFiles for a set of
 * file extensions.
 */
public interface AudioFileFactory {
	/** Create a new AudioFile to be read */
	AudioFile createReader();

	/** Return the file extensions supported by the factory */
	String[] getExtensions();
}
