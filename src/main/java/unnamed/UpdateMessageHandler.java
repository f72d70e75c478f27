package unnamed;

import android.os.Handler;
import android.os.Message;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class UpdateMessageHandler extends Handler {
	private RingtoneEditActivity activity;

	public UpdateMessageHandler(RingtoneEditActivity editactivity) {
		activity = editactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Expects arg1 to hold a status code and obj to hold a CharSequence; any other type fails
		// the cast.
		CharSequence charsequence = (CharSequence) message.obj;
		RingtoneEditActivity.setSaveType(activity, message.arg1);
		RingtoneEditActivity.saveEditedAudio(activity, charsequence);
	}
	
}
