package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

/**
 * The preview button plays what a save in the current mode would keep, or stops the preview. A
 * running main playback is stopped first.
 */
public final class PreviewPlayClickListener implements View.OnClickListener {

	private RingtoneEditActivity activity;

	public PreviewPlayClickListener(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (RingtoneEditActivity.isPlaying(activity) && !RingtoneEditActivity.isPreviewEnabled(activity)) {
			RingtoneEditActivity.requestStopPlayback(activity);
		}
		RingtoneEditActivity.setPreviewEnabled(activity, true);
		RingtoneEditActivity.requestPlaySelection(activity);
	}
}
