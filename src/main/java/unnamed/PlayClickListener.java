package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * The main play button: plays the file from its start, or pauses and resumes. A running preview is
 * stopped first.
 */
public final class PlayClickListener implements View.OnClickListener {

	private RingtoneEditActivity activity;

	public PlayClickListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (RingtoneEditActivity.isPreviewEnabled(activity)) {
			RingtoneEditActivity.requestStopPlayback(activity);
		}
		RingtoneEditActivity.getPlayState(activity).progressActive = false;
		RingtoneEditActivity.requestPlayButtonReset(activity, 1);
		RingtoneEditActivity.requestPlayFromStart(activity, RingtoneEditActivity.getStartPos(activity));
	}
}
