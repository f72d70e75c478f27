/*
 * Listens for call-state changes on behalf of a recording service. When a call rings or is taken,
 * it stops whichever recorder the service runs and sends a broadcast so the main screen can react.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

/**
 * A call rings or is taken while the service records: the recording is stopped and kept, and the
 * main screen is reset.
 */
public final class PhoneStateMonitor extends PhoneStateListener {
	private final Service service;

	public PhoneStateMonitor(Service service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Idle and any other state return here, so ending a call changes nothing.
		if (state != TelephonyManager.CALL_STATE_RINGING && state != TelephonyManager.CALL_STATE_OFFHOOK) {
			return;
		}
		if (service instanceof RecordServiceWAV) {
			WavRecorder recorder = ((RecordServiceWAV) service).recorder;
			// Only recorder states 2 and 3 lead to a stop; a null recorder or any other state
			// ignores the call.
			if (recorder != null && (recorder.state.get() == 2 || recorder.state.get() == 3)) {
				RecordServiceWAV.stop(service);
				service.sendBroadcast(new Intent("com.media.voicerecorder.ultimate.broadcast"));
			}
		} else if (((RecorderService) service).isActive()) {
			RecorderService.stop(service);
			service.sendBroadcast(new Intent("com.android.misoundrecorder.broadcast").putExtra("is_imcoming_call", true));
		}
	}
}
