package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * Picks what a save keeps: 0 the selection, 1 all but the selection, 2 the file with the selection
 * repeated. Playback stops, the mode's button is highlighted and the result length is shown.
 */
public class EditModeClickListener implements View.OnClickListener {

	private RingtoneEditActivity activity;
	private final int mode;

	public EditModeClickListener(RingtoneEditActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		// Playback stops before the mode changes.
		if (RingtoneEditActivity.isPlaying(activity)) {
			RingtoneEditActivity.requestStopPlayback(activity);
		}
		RingtoneEditActivity.setEditMode(activity, mode);
		RingtoneEditActivity.updateModeBackgrounds(activity);
		// This is refreshed after the mode is set, so the shown length follows the new mode.
		RingtoneEditActivity.refreshTimeDisplay(activity);
	}
}
