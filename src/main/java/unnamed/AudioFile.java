package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * This class is used to read the frame layout of audio files and to write
 * frame ranges of them to new files
 * 
 */
public class AudioFile {

	protected File file; // Input file

	/**
	 * Order matters: a later factory listing the same extension replaces the earlier one in
	 * EXTENSION_MAP.
	 */
	private static AudioFileFactory[] FACTORIES = { AacFile.createFactory(),
			AmrFile.createFactory(), Mp3File.createFactory(),
			new FallbackFileFactory() };
	/**
	 * EXTENSIONS keeps every entry, including repeated extensions.
	 */
	private static ArrayList<String> EXTENSIONS = new ArrayList<String>();
	private static HashMap<String, AudioFileFactory> EXTENSION_MAP = 
			new HashMap<String, AudioFileFactory>();

	protected ProgressListener progressCallback = null;

	/**
	 * Registers every factory under each of its file extensions.
	 */
	static {
		for (AudioFileFactory factory : FACTORIES) {
			for (String ext : factory.getExtensions()) {
				EXTENSIONS.add(ext);
				EXTENSION_MAP.put(ext, factory);
			}
		}
	}

	/**
	 * @param inputFile
	 *            the input file
	 * @param listener
	 *            a structure that will be notified of progress, and/or canceled
	 * @return the audiofile object, or null if the extension is not supported
	 */

	public static AudioFile open(String inputFile, ProgressListener listener)
			throws IOException {
		// A missing file throws before the extension is checked.
		File file = new File(inputFile);
		if (!file.exists()) {
			throw new FileNotFoundException(inputFile);
		}

		AudioFile soundFile = null;

		// Only the last dot-separated part counts: "a.b.mp3" gives "mp3", ".mp3" gives "mp3", and
		// "file." or "file" gives null.
		String[] components = file.getName().toLowerCase(Locale.getDefault())
				.split("\\.");
		if (components.length < 2) {
			return null;
		}
		// Extensions not registered by any factory return null rather than throwing.
		AudioFileFactory factory = EXTENSION_MAP.get(components[components.length - 1]);
		if (factory == null) {
			return null;
		}
		soundFile = factory.createReader();
		// The listener is set before load so the reader can report progress and be cancelled while
		// loading.
		soundFile.progressCallback = listener;

		soundFile.load(file);
		return soundFile;
	}

	/**
	 * Instances come from factories through open.
	 */
	protected AudioFile() {
	}

	/** Reads from the file. */
	public void load(File inputFile) throws IOException {
		file = inputFile;
	}

	/** Returns the audio filetype. */
	public String getFormatName() {
		return "Unknown";
	}

	/** Returns the gain (0..255) of each frame. */
	public int[] getFrameGains() {
		return null;
	}

	/** Returns the number of frames in the file. */
	public int getFrameCount() {
		return 0;
	}

	/** Returns the number of samples per frame. */
	public int getSamplesPerFrame() {
		return 0;
	}

	/**
	 * Returns the offset (in bytes) of the specified frame within the audio
	 * file, or -1 if frame information is not available.
	 */
	public int getFrameOffset(int frameIndex) {
		// Base defaults describe a file with no frames; subclasses that parse frames override
		// these.
		return -1;
	}

	/** Returns the average bit rate of the file. Return value is in kbps */
	public int getBitrate() {
		return 0;
	}

	/**
	 * Returns the sampling rate of the file. Return value is in samples per
	 * second
	 */
	public int getSampleRate() {
		return 0;
	}

	/** Writes the specified frames to outputFile. */
	public void saveRange(File outputFile, int startFrame, int numFrames)
			throws IOException {
	}

	/** Writes two frame ranges one after the other to outputFile. */
	public void saveSegments(File outputFile, int startFrame1, int numFrames1,
			int startFrame2, int numFrames2) throws IOException {
	}

	/** Writes two frame ranges to outputFile, reading each range separately. */
	public void saveSegmentsSeparately(File outputFile, int startFrame1,
			int numFrames1, int startFrame2, int numFrames2) throws IOException {
	}
}
