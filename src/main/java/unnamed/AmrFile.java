package unnamed;

/**
 * Reader registered for AMR/3GP files. The app hands the cutter only MP3 and WAV files, so it reads no
 * frames: such a file opens with none.
 */
public final class AmrFile extends AudioFile {

	public static AudioFileFactory createFactory() {
		return new AmrFileFactory();
	}

	/**
	 * A reader of this kind opens a file with no frames.
	 */
	public AmrFile() {
		super();
	}
}
