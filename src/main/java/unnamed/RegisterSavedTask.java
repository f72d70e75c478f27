/*
 * Runnable that holds the result of a written cut (name, path, file and duration) so that
 * registerSavedAudio runs later on the thread the runnable is posted to.
 */
package unnamed;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

import java.io.File;

/**
 * Registers a written cut on the editor's handler.
 */
public final class RegisterSavedTask implements Runnable {

	private RingtoneEditActivity activity;
	private final CharSequence name;
	private final String outPath;
	private final File outFile;
	private final int duration;

	public RegisterSavedTask(RingtoneEditActivity activity, CharSequence name, String outPath, File outFile,
			int duration) {
		this.activity = activity;
		this.name = name;
		this.outPath = outPath;
		this.outFile = outFile;
		this.duration = duration;
	}

	@Override
	public final void run() {
		// Passes the stored values on unchanged; the activity goes in as the first argument
		// because the editor's helper is static.
		RingtoneEditActivity.registerSavedAudio(activity, name, outPath, outFile, duration);
	}
}
