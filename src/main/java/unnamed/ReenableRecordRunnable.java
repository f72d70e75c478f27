/*
 * Re-enables the record button once RecordClickListener's 500 ms delay has passed, reaching the
 * activity through that listener's field.
 */
package unnamed;

import com.media.voicerecorder.ultimate.MainActivity;

final class ReenableRecordRunnable implements Runnable {
	private RecordClickListener clickListener;
	
	ReenableRecordRunnable(RecordClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void run() {
		MainActivity.getRecordStart(this.clickListener.activity).setEnabled(true);
	}
}
