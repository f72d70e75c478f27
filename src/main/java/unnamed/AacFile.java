package unnamed;

/**
 * Reader registered for AAC/M4A files. The app hands the cutter only MP3 and WAV files, so it reads no
 * frames: such a file opens with none.
 */
public final class AacFile extends AudioFile {

	/**
	 * Each call returns a new factory.
	 */
	public static AudioFileFactory createFactory() {
		return new AacFileFactory();
	}

	public AacFile() {
		super();
	}
}
