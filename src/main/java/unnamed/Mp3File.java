package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class reads the frame layout of MP3 files and writes frame ranges
 * of them to new files
 * 
 */
public final class Mp3File extends AudioFile {
    /**
     * frameOffsets, frameSizes and frameGains are valid for indexes 0 to frameCount-1 and grow
     * together.
     */
    private int frameCount;          // number of frames
    private int frameCapacity;       // number of frames that can be held by
                                     // internal arrays
    private int[] frameOffsets;      // array[0..frameCount-1] of frame's offset
                                     // in file
    private int[] frameSizes;        // array[0..frameCount-1] of frame's size in
                                     // bytes
    private int[] frameGains;      // array[0..frameCount-1] of frame's global gain (1-byte
                                     // wide field)
    private int minFrameGain;    // min value of frameGains[]
    /**
     * Starts at 0 against a minimum of 255, so with zero frames min stays above max.
     */
    private int maxFrameGain;    // max value of frameGains[]
    private int fileLength;        // length of file in bytes
    private int bitrateSum;        // sum of bitrates of all frames in kilobits
    private int bitrate;             // global bitrate
    private int sampleRate;          // samples per second
    private int samplesPerFrame;     // 1152 for MPEG-1, 576 for MPEG-2

    // Value to bitrate mappings
    static private int[] BITRATES_V1 = { 0, 32, 40, 48, 56, 64, 80, 96, 112,
        128, 160, 192, 224, 256, 320, 0 };
    /**
     * Index 0 and 15 map to 0, which the loader treats as an invalid header.
     */
    static private int[] BITRATES_V2 = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80,
        96, 112, 128, 144, 160, 0 };

    /**
     * Index 3 maps to 0 and is rejected like an invalid bitrate.
     */
    static private int[] SAMPLE_RATES_V1 = { 44100, 48000, 32000, 0 };
    static private int[] SAMPLE_RATES_V2 = { 22050, 24000, 16000, 0 };

    /**
     * Returns a factory suitable for reading MP3 files
     */
    public static AudioFileFactory createFactory() {
        return new Mp3FileFactory();
    }

    public Mp3File() {
        super();
    }

    /** Returns the audio filetype. */
    @Override
    public final String getFormatName() {
        return "MP3";
    }

    /** Returns the number of frames in the file. */
    @Override
    public final int getFrameCount() {
        return frameCount;
    }

    /** Returns the number of audio samples per frame: 1152 for MPEG-1, 576 for MPEG-2. */
    @Override
    public final int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** Returns the average bit rate of the file. Return value is in kbps */
    @Override
    public final int getBitrate() {
        return bitrate;
    }

    /**
     * Returns the sampling rate of the file. Return value is in samples per
     * second.
     */
    @Override
    public final int getSampleRate() {
        return sampleRate;
    }

    /** Returns frame gains array. */
    @Override
    public final int[] getFrameGains() {
        return frameGains;
    }

    /**
     * Returns the offset (in bytes) of the specified frame within the audio
     * file. Returns 0 for indexes up to 0 and the file size for indexes at or
     * past the number of frames.
     */
    @Override
    public final int getFrameOffset(int frameIndex) {
        // Out-of-range indexes are clamped, so frameCount maps to the end of the file.
        if (frameIndex <= 0)
            return 0;

        if (frameIndex >= frameCount)
            return fileLength;

        return frameOffsets[frameIndex];
    }

    /** Reads an MP3 file. */
    @Override
    public final void load(File inputFile) throws IOException {
        super.load(inputFile);

        frameCount = 0;

        // Start with room for 64 frames; the arrays grow once this fills.
        frameCapacity = 64;
        frameOffsets = new int[frameCapacity];
        frameSizes = new int[frameCapacity];
        frameGains = new int[frameCapacity];

        bitrateSum = 0;
        minFrameGain = 255;
        maxFrameGain = 0;

        fileLength = (int) file.length();
        FileInputStream stream = new FileInputStream(file);

        int bytesRead = 0;
        int offset = 0;
        byte[] frameHeader = new byte[12];

        // Stops while fewer than 12 bytes remain, so the last header read is always complete.
        while (offset < fileLength - frameHeader.length) {
            // Fill the header buffer; bytes kept from the previous pass stay
            // at its start.
            while (bytesRead < frameHeader.length) {
                bytesRead += stream.read(frameHeader, bytesRead,
                        frameHeader.length - bytesRead);
            }

            // Count the bytes before the first sync byte (0xFF)
            int bytesBeforeSync = 0;
            // If no 0xFF is found, bytesBeforeSync reaches 12 and the whole buffer is discarded.
            for (; bytesBeforeSync < frameHeader.length; bytesBeforeSync++) {
                if (frameHeader[bytesBeforeSync] == -1)
                    break; // 0xFF
            }

            // Let our client know where we are in the loading progress
            if (progressCallback != null) {
                // Fraction stays in 0 to just under 1; a false return ends scanning with the
                // frames found so far.
                if (!progressCallback.onProgress((offset * 1.0 / fileLength))) {
                    // Give up if the client wants to stop
                    break;
                }
            }          

            // Keeps the bytes from the sync byte on, so only the missing tail is read next pass.
            if (bytesBeforeSync > 0) {
                // Move the buffer so that it starts at the sync byte.
                for (int i = 0; i < frameHeader.length - bytesBeforeSync; i++) {
                    frameHeader[i] = frameHeader[bytesBeforeSync + i];
                }

                offset += bytesBeforeSync;
                bytesRead = frameHeader.length - bytesBeforeSync;
                continue;
            }

            // The second header byte selects MPEG version 1 (-6, -5) or
            // version 2 (-14, -13).

            int versionIndex = 0;
            if (frameHeader[1] == -6 || frameHeader[1] == -5) {
                versionIndex = 1;
            }
            else if (frameHeader[1] == -14 || frameHeader[1] == -13) {
                versionIndex = 2;
            }

            // Dropping one byte keeps offset equal to the file position of frameHeader[0].
            if (versionIndex == 0) {
                // Not a frame header: drop one byte and look again.
                for (int i = 0; i < frameHeader.length - 1; i++) {
                    frameHeader[i] = frameHeader[i + 1];
                }
                offset += 1;
                bytesRead = frameHeader.length - 1;
                continue;
            }

            // Obtain the MPEG version and decode the sampling rate and bitrate

            int bitrate;
            int sampleRate;

            if (versionIndex == 1) {
                // The top four bits of byte 2 index the bitrate and bits 2-3 the sample rate.
                bitrate = BITRATES_V1[((frameHeader[2] & 0xF0) >> 4)];
                sampleRate = SAMPLE_RATES_V1[((frameHeader[2] & 0x0C) >> 2)];
            }
            else {
                bitrate = BITRATES_V2[((frameHeader[2] & 0xF0) >> 4)];
                sampleRate = SAMPLE_RATES_V2[((frameHeader[2] & 0x0C) >> 2)];
            }

            // A sync byte followed by an invalid table entry skips two bytes before searching
            // again.
            if (bitrate == 0 || sampleRate == 0) {
                // This frame doesn't validate.
                for (int i = 0; i < frameHeader.length - 2; i++) {
                    frameHeader[i] = frameHeader[i + 2];
                }
                offset += 2;
                bytesRead = frameHeader.length - 2;
                continue;
            }

            // The file's rate and frame size are those of the last valid frame read.
            this.sampleRate = sampleRate;
            samplesPerFrame = versionIndex == 1 ? 1152 : 576;

            // Calculate the frame length: samplesPerFrame / 8 (144 or 72) times bitrate over sampleRate
            int frameLength = samplesPerFrame / 8 * bitrate * 1000 / sampleRate;

            // Example: 128 kbps at 44100 Hz (MPEG-1) gives 144*128000/44100 = 417 bytes, 418 with
            // the padding bit; at 22050 Hz (MPEG-2) 72*128000/22050 = 417 too.
            int paddingBit = (frameHeader[2] & 0x02) >> 1;
            frameLength += paddingBit;

            int gain = 0;

            // Decode the global gain
            if ((frameHeader[3] & 0xC0) == 0xC0) {
                if (versionIndex == 1) {
                    // Bottom bit of frameHeader 10, top 7 bits of frameHeader
                    // 11
                    gain = ((frameHeader[10] & 0x01) << 7)
                        + ((frameHeader[11] & 0xFE) >> 1);
                }
                else {
                    // Bottom two bits of frameHeader 9, top 6 bits of
                    // frameHeader 10
                    gain = ((frameHeader[9] & 0x03) << 6)
                        + ((frameHeader[10] & 0xFC) >> 2);
                }
            }
            else {
                if (versionIndex == 1) {
                    // Bottom 7 bits of frameHeader 9, top bit of frameHeader 10
                    gain = ((frameHeader[9] & 0x7F) << 1)
                        + ((frameHeader[10] & 0x80) >> 7);
                }
            }

            bitrateSum += bitrate;

            frameOffsets[frameCount] = offset;
            frameSizes[frameCount] = frameLength;
            frameGains[frameCount] = gain;
            if (gain < minFrameGain) {
                minFrameGain = gain;
            }
            
            if (gain > maxFrameGain) {
                maxFrameGain = gain;
            }
            
            frameCount++;

            // When the arrays fill, size them from the average bitrate plus 10%, but at least
            // double.
            if (frameCount == frameCapacity) {
                this.bitrate = bitrateSum / frameCount;
                // Example: 4,000,000 bytes at 128 kbps and 44100 Hz gives 31250*44100/144000 =
                // 9570, then 10527 after the 10%.
                int estimatedFrames = ((fileLength / this.bitrate) * sampleRate / 144000);
                estimatedFrames = estimatedFrames * 11 / 10;

                if (estimatedFrames < 2 * frameCapacity) {
                    estimatedFrames = 2 * frameCapacity;
                }

                int[] newOffsets = new int[estimatedFrames];
                int[] newSizes = new int[estimatedFrames];
                int[] newGains = new int[estimatedFrames];

                for (int i = 0; i < frameCount; i++) {
                    newOffsets[i] = frameOffsets[i];
                    newSizes[i] = frameSizes[i];
                    newGains[i] = frameGains[i];
                }

                frameOffsets = newOffsets;
                frameSizes = newSizes;
                frameGains = newGains;
                frameCapacity = estimatedFrames;

            }

            // Skip to the next frame.
            stream.skip(frameLength - frameHeader.length);
            bytesRead = 0;
            offset += frameLength;
        }

        stream.close();

        // With no valid frames the bitrate is 0 instead of dividing by zero.
        if (frameCount > 0) {
            bitrate = bitrateSum / frameCount;
        }
        else {
            bitrate = 0;
        }
    }

	/**
	 * The third argument is a frame count: frames startFrame to startFrame+numFrames-1 are copied.
	 */
	@Override
	public final void saveRange(File outputFile, int startFrame, int numFrames) throws IOException {
		outputFile.createNewFile();

		FileInputStream inputStream = new FileInputStream(this.file);
		FileOutputStream outputStream = new FileOutputStream(outputFile);

		int maxFrameSize = 0;
		// The buffer only has to hold the largest frame in the range.
		for (int i = 0; i < numFrames; i++) {
			if (frameSizes[startFrame + i] > maxFrameSize) {
				maxFrameSize = frameSizes[startFrame + i];
			}
		}
		
		byte[] frame = new byte[maxFrameSize];
		
		int currentPosition = 0;
		for (int i = 0; i < numFrames; i++) {
			int readPosition = frameOffsets[startFrame + i];
			int readSize = frameSizes[startFrame + i];

			int delta = (readPosition - currentPosition);
			
			// Only forward skips are made, so frames must be in ascending offset order as load
			// records them.
			if (delta > 0) {
				inputStream.skip(delta);
				currentPosition += delta;
			}
			
			// Gaps between frames are left out; only the frame bytes are written.
			readSize = Math.max(inputStream.read(frame, 0, readSize), 0);
			outputStream.write(frame, 0, readSize);

			currentPosition += readSize;
		}
		
		inputStream.close();
		outputStream.close();	
    }

    /** Writes two frame ranges one after the other, in one pass over the input. */
	@Override
	public final void saveSegments(File outputFile, int startFrame1, int numFrames1, int startFrame2, int numFrames2) throws IOException {
		// One input stream serves both ranges, so the second range must start after the first ends
		// in the file.
		outputFile.createNewFile();

		FileInputStream inputStream = new FileInputStream(this.file);
		FileOutputStream outputStream = new FileOutputStream(outputFile);

		// calculate once
		
		int maxFrameSize = 0;
		for (int i = 0; i < numFrames1; i++) {
			if (frameSizes[startFrame1 + i] > maxFrameSize) {
				maxFrameSize = frameSizes[startFrame1 + i];
			}
		}
		int maxFrameSize2 = 0;
		for (int i = 0; i < numFrames2; i++) {
			if (frameSizes[startFrame2 + i] > maxFrameSize2) {
				maxFrameSize2 = frameSizes[startFrame2 + i];
			}
		}

		byte[] frame = new byte[maxFrameSize + maxFrameSize2];

		
		int currentPosition = 0;
		for (int i = 0; i < numFrames1; i++) {
			int readPosition = frameOffsets[startFrame1 + i];
			int readSize = frameSizes[startFrame1 + i];

			int delta = (readPosition - currentPosition);
			
			if (delta > 0) {
				inputStream.skip(delta);
				currentPosition += delta;
			}
			
			readSize = Math.max(inputStream.read(frame, 0, readSize), 0);
			outputStream.write(frame, 0, readSize);

			currentPosition += readSize;
		}
		
		for (int i = 0; i < numFrames2; i++) {
			int readPosition = frameOffsets[startFrame2 + i];
			int readSize = frameSizes[startFrame2 + i];

			int delta = (readPosition - currentPosition);
			
			if (delta > 0) {
				inputStream.skip(delta);
				currentPosition += delta;
			}
			
			readSize = Math.max(inputStream.read(frame, 0, readSize), 0);
			outputStream.write(frame, 0, readSize);

			currentPosition += readSize;
		}
		
		inputStream.close();
		outputStream.close();	
    }

    /**
     * Writes two frame ranges one after the other to outputFile, reading each
     * range with its own input stream, so the second range may lie before the
     * first one in the input.
     */
	@Override
	public final void saveSegmentsSeparately(File outputFile, int startFrame1, int numFrames1, int startFrame2, int numFrames2) throws IOException {
		outputFile.createNewFile();

		FileInputStream inputStream = new FileInputStream(this.file);
		FileOutputStream outputStream = new FileOutputStream(outputFile);

		// calculate once
		
		int maxFrameSize = 0;
		int maxFrameSize2 = 0;
		for (int i = 0; i < numFrames1; i++) {
			if (frameSizes[startFrame1 + i] > maxFrameSize) {
				maxFrameSize = frameSizes[startFrame1 + i];
			}
		}
		for (int i = 0; i < numFrames2; i++) {
			if (frameSizes[startFrame2 + i] > maxFrameSize2) {
				maxFrameSize2 = frameSizes[startFrame2 + i];
			}
		}
		
		byte[] frame = new byte[maxFrameSize];
		
		int currentPosition = 0;
		for (int i = 0; i < numFrames1; i++) {
			int readPosition = frameOffsets[startFrame1 + i];
			int readSize = frameSizes[startFrame1 + i];

			int delta = (readPosition - currentPosition);
			
			if (delta > 0) {
				inputStream.skip(delta);
				currentPosition += delta;
			}
			
			readSize = Math.max(inputStream.read(frame, 0, readSize), 0);
			outputStream.write(frame, 0, readSize);

			currentPosition += readSize;
		}		
		inputStream.close();
		
		// Reopening the input restarts reading at offset 0, so the second range may come before
		// the first.
		inputStream = new FileInputStream(this.file);
		currentPosition = 0;	
		frame = new byte[maxFrameSize2];

		for (int i = 0; i < numFrames2; i++) {
			int readPosition = frameOffsets[startFrame2 + i];
			int readSize = frameSizes[startFrame2 + i];

			int delta = (readPosition - currentPosition);
			
			if (delta > 0) {
				inputStream.skip(delta);
				currentPosition += delta;
			}
			
			readSize = Math.max(inputStream.read(frame, 0, readSize), 0);
			outputStream.write(frame, 0, readSize);

			currentPosition += readSize;
		}
		
		inputStream.close();
		outputStream.close();	
    }
}
