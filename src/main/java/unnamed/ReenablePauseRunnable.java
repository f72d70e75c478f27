/*
 * Posted by PauseResumeClickListener with a 700 ms delay, it re-enables the pause button and pause
 * layout, reaching the activity through the listener's package-private field.
 */
package unnamed;

import com.media.voicerecorder.ultimate.MainActivity;

final class ReenablePauseRunnable implements Runnable {
	private PauseResumeClickListener clickListener;
	
	ReenablePauseRunnable(PauseResumeClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void run() {
		MainActivity.getPauseRecord(this.clickListener.activity).setEnabled(true);
		MainActivity.getPauseLayout(this.clickListener.activity).setEnabled(true);
	}
}
