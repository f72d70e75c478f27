package unnamed;

import android.os.Handler;
import android.os.Message;

import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;

public final class UpdateMessageHandler extends Handler {
	private RingtoneEditActivity activity;

	public UpdateMessageHandler(RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Expects arg1 to hold the save type and obj to hold the name as a CharSequence; any other
		// type fails the cast.
		CharSequence name = (CharSequence) message.obj;
		RingtoneEditActivity.setSaveType(activity, message.arg1);
		RingtoneEditActivity.saveEditedAudio(activity, name);
	}
	
}
