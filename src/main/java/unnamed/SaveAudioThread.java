package unnamed;

import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

import java.io.File;
import java.io.IOException;

/**
 * Writes the cut off the UI thread: mode 0 the frames left..right, mode 1 the frames before right
 * plus those from secondStartFrame to the end (the selection cut out), mode 2 the frames up to right
 * plus those from secondStartFrame to the end (the selection twice). Then the result is registered,
 * or the error shown.
 */
public final class SaveAudioThread extends Thread {

	private RingtoneEditActivity activity;
	private final int mode;
	private final String outPath;
	private final int leftFrame;
	private final int rightFrame;
	private final int secondStartFrame;
	private final int totalFrames;
	private final CharSequence name;
	private final int duration;

	public SaveAudioThread(RingtoneEditActivity activity, int mode, String outPath, int leftFrame, int rightFrame,
			int secondStartFrame, int totalFrames, CharSequence name, int duration) {
		this.activity = activity;
		this.mode = mode;
		this.outPath = outPath;
		this.leftFrame = leftFrame;
		this.rightFrame = rightFrame;
		this.secondStartFrame = secondStartFrame;
		this.totalFrames = totalFrames;
		this.name = name;
		this.duration = duration;
	}

	@Override
	public final void run() {
		AudioFile soundFile = RingtoneEditActivity.getSoundFile(activity);
		// Made before the try so the success path can pass it on to registration.
		final File outFile = new File(outPath);
		try {
			switch (mode) {
			case 1:
				// Worked example: 100 total frames, right 40, secondStart 60 give frames 0..39
				// then 60..99, 80 frames in all.
				soundFile.saveSegments(outFile, 0, rightFrame, secondStartFrame, totalFrames - secondStartFrame);
				break;
			case 2:
				// The two parts overlap in the source, so each is read separately.
				soundFile.saveSegmentsSeparately(outFile, 0, rightFrame, secondStartFrame, totalFrames - secondStartFrame);
				break;
			default:
				// The length is right minus left. For example, left 10 and right 30 write 20
				// frames starting at frame 10.
				soundFile.saveRange(outFile, leftFrame, rightFrame - leftFrame);
				break;
			}
		} catch (IOException e) {
			RingtoneEditActivity.getProgressDialog(activity).dismiss();
			String message = e.getMessage();
			// Only the system's out-of-space text picks the space message; every other IOException
			// shows the write error.
			int messageId = (message != null && message.contains("No space left")) ? R.string.no_space_error
					: R.string.write_error;
			// Posted to the editor's handler because this runs on a worker thread.
			RingtoneEditActivity.getHandler(activity).post(new ShowErrorDialogTask(activity, messageId, e));
			return;
		}
		RingtoneEditActivity.getProgressDialog(activity).dismiss();
		RingtoneEditActivity.getHandler(activity).post(new RegisterSavedTask(activity, name, outPath, outFile, duration));
	}
}
