package unnamed;

/**
 * Registered last, so it wins any extension it shares: reads PCM WAV files, the app's own
 * recordings.
 */
final class FallbackFileFactory implements AudioFileFactory {
	@Override
	public final AudioFile createReader() {
		return new WavFile();
	}

	@Override
	public final String[] getExtensions() {
		// The extension is given in lowercase, without a dot.
		return new String[] { "wav" };
	}
}
