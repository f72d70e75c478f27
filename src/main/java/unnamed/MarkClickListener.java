/*
 * Adds a bookmark at the current RecorderService.count while a recording runs and stores all
 * bookmarks as text in the session title.
 */
package unnamed;

import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;

public final class MarkClickListener implements View.OnClickListener {
	private MainActivity activity;
	
	public MarkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// A mark is added only while recording, in the required state, with a list present, and
		// only if that count is not already marked, so repeated taps at the same count add
		// nothing.
		if (RecorderService.isRecording() 
				&& RecordingManager.sampleMarks != null 
				&& !RecordingManager.sampleMarks.contains(RecorderService.count)
				&& RecorderService.STATE_RECORDING == RecorderService.STATE_START) {
			RecordingManager.sampleMarks.add(RecorderService.count);
			String sampleMark = "";
			// The marks are joined with a trailing comma, so marks 3 and 10 give "3,10,".
			for (Integer mark : RecordingManager.sampleMarks) {
				sampleMark = sampleMark + mark + ",";
			}
			RecordingManager.session.title = sampleMark;
			MainActivity.updateBookmarks(activity);
		}
	}
}
