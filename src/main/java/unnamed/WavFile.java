package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads the frame layout of 16-bit PCM WAV files and writes frame ranges of them to new WAV files.
 * A frame is 1024 samples of every channel; the last one may be shorter.
 */
public final class WavFile extends AudioFile {

	/**
	 * Each frame covers 1024 sample blocks; for mono 16-bit audio that is 2048 bytes.
	 */
	private static final int SAMPLES_PER_FRAME = 1024;

	private int channels;
	private int sampleRate;
	private int bitsPerSample;
	private int blockAlign;
	private int dataOffset;
	private int dataLength;
	private int frameCount;
	private int[] frameGains;

	public WavFile() {
		super();
	}

	@Override
	public final String getFormatName() {
		return "WAV";
	}

	@Override
	public final int getFrameCount() {
		return frameCount;
	}

	@Override
	public final int getSamplesPerFrame() {
		return SAMPLES_PER_FRAME;
	}

	@Override
	public final int[] getFrameGains() {
		return frameGains;
	}

	@Override
	public final int getFrameOffset(int frameIndex) {
		// Offsets clamp to the end of the data, so any frame index past the last frame lands
		// there.
		return dataOffset + frameBytes(frameIndex);
	}

	@Override
	public final int getBitrate() {
		// In kbit/s, truncated: 44,100 Hz mono 16-bit gives 705.
		return sampleRate * channels * bitsPerSample / 1000;
	}

	@Override
	public final int getSampleRate() {
		return sampleRate;
	}

	/** Bytes from the data start to the start of a frame, at most the data length. */
	private int frameBytes(int frameIndex) {
		// The long product keeps large frame indexes from overflowing int before the clamp; for
		// example, frame 3 of mono 16-bit data starts 6,144 bytes in.
		return (int) Math.min((long) frameIndex * SAMPLES_PER_FRAME * blockAlign, dataLength);
	}

	/**
	 * Walks the RIFF chunks for "fmt " and "data", then gives each frame a gain of 0..255 from the
	 * RMS of its samples. A false answer of the progress listener stops with the frames read so far.
	 */
	@Override
	public final void load(File inputFile) throws IOException {
		super.load(inputFile);
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			byte[] header = new byte[12];
			in.readFully(header);
			// Offsets 0 and 8 must hold "RIFF" and "WAVE"; the RIFF size at 4 is not checked.
			if (!"RIFF".equals(new String(header, 0, 4, "US-ASCII"))
					|| !"WAVE".equals(new String(header, 8, 4, "US-ASCII"))) {
				throw new IOException("Not a WAV file: " + file);
			}
			byte[] chunk = new byte[8];
			long position = 12;
			dataOffset = -1;
			// Stops at the first "data" chunk, so "fmt " must come before it; on a fresh object
			// bitsPerSample is then still 0 and the check below throws. A chunk is read only while
			// its full 8-byte header is in the file.
			while (dataOffset < 0 && position + 8 <= in.length()) {
				in.seek(position);
				in.readFully(chunk);
				String id = new String(chunk, 0, 4, "US-ASCII");
				// Masked because readInt comes out negative for sizes of 2^31 and more.
				long size = readInt(chunk, 4) & 0xFFFFFFFFL;
				if ("fmt ".equals(id)) {
					byte[] format = new byte[16];
					// Only the first 16 bytes are read; the size step below skips any longer fmt
					// chunk.
					in.readFully(format);
					// Format code 1 is uncompressed PCM.
					if (readShort(format, 0) != 1) {
						throw new IOException("Not PCM: " + file);
					}
					channels = readShort(format, 2);
					sampleRate = readInt(format, 4);
					blockAlign = readShort(format, 12);
					bitsPerSample = readShort(format, 14);
				} else if ("data".equals(id)) {
					dataOffset = (int) (position + 8);
					// A recording whose header was never finished gives 0 or too much: the rest
					// of the file is the data then.
					long rest = in.length() - dataOffset;
					dataLength = (int) ((size == 0 || size > rest) ? rest : size);
				}
				// Chunks are padded to an even size.
				position += 8 + size + (size & 1);
			}
			if (dataOffset < 0 || bitsPerSample != 16 || channels < 1) {
				throw new IOException("Not a 16-bit PCM WAV file: " + file);
			}
			// Whole sample blocks only; a trailing partial block is dropped.
			int samples = dataLength / blockAlign;
			// Rounds up: 2,500 blocks give 3 frames, the last holding 452.
			frameCount = (samples + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
			frameGains = new int[frameCount];
			byte[] buffer = new byte[SAMPLES_PER_FRAME * blockAlign];
			in.seek(dataOffset);
			for (int frame = 0; frame < frameCount; frame++) {
				// Progress runs from 0 up to just below 1. A cancel leaves frameGains longer than
				// frameCount, with zeros past it.
				if (progressCallback != null && !progressCallback.onProgress(frame * 1.0 / frameCount)) {
					frameCount = frame;
					break;
				}
				int length = frameBytes(frame + 1) - frameBytes(frame);
				in.readFully(buffer, 0, length);
				// A frame with RMS 4000 gets 4000 * 255 / 32768 = 31; max(1, count) keeps an empty
				// frame at 0 instead of dividing by zero.
				double sum = 0;
				// Samples of all channels are pooled, so each gain is one RMS over every channel.
				int count = length / 2;
				for (int i = 0; i < count; i++) {
					// The cast turns the unsigned 16-bit value into a signed sample,
					// -32768..32767.
					double sample = (short) readShort(buffer, i * 2);
					sum += sample * sample;
				}
				// Full scale RMS (32768) gives 255.
				frameGains[frame] = (int) Math.min(255, Math.sqrt(sum / Math.max(1, count)) * 255 / 32768);
			}
		} finally {
			in.close();
		}
	}

	@Override
	public final void saveRange(File outputFile, int startFrame, int numFrames) throws IOException {
		// The second range is 0 frames at frame 0, so it adds no bytes.
		saveSegmentsSeparately(outputFile, startFrame, numFrames, 0, 0);
	}

	@Override
	public final void saveSegments(File outputFile, int startFrame1, int numFrames1, int startFrame2,
			int numFrames2) throws IOException {
		saveSegmentsSeparately(outputFile, startFrame1, numFrames1, startFrame2, numFrames2);
	}

	/**
	 * Writes a fresh 44-byte header with the sizes of the result, then the samples of both ranges.
	 * The file is read at random, so the ranges may lie in any order and overlap.
	 */
	@Override
	public final void saveSegmentsSeparately(File outputFile, int startFrame1, int numFrames1,
			int startFrame2, int numFrames2) throws IOException {
		// Bounds go through frameBytes, so a range reaching past the data stops at its end.
		int[][] ranges = { { frameBytes(startFrame1), frameBytes(startFrame1 + numFrames1) },
				{ frameBytes(startFrame2), frameBytes(startFrame2 + numFrames2) } };
		int total = 0;
		for (int[] range : ranges) {
			total += range[1] - range[0];
		}
		RandomAccessFile in = new RandomAccessFile(file, "r");
		RandomAccessFile out = new RandomAccessFile(outputFile, "rw");
		try {
			// Truncates any older file so none of its tail is left after the new data.
			out.setLength(0);
			// load accepts 16-bit PCM only, the format the recorder's header describes
			WavRecorder.writeHeader(out, sampleRate, channels, total);
			byte[] buffer = new byte[64 * 1024];
			for (int[] range : ranges) {
				// Each range is copied from its own seek in pieces of up to 64 KB.
				in.seek(dataOffset + range[0]);
				for (int left = range[1] - range[0]; left > 0;) {
					int length = Math.min(left, buffer.length);
					in.readFully(buffer, 0, length);
					out.write(buffer, 0, length);
					left -= length;
				}
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static int readShort(byte[] b, int at) {
		// Little-endian, unsigned 0..65535.
		return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8;
	}

	private static int readInt(byte[] b, int at) {
		// Low half first; values of 2^31 and more come out negative.
		return readShort(b, at) | readShort(b, at + 2) << 16;
	}
}
