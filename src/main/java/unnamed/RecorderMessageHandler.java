/*
 * Updates the main recording screen from messages chosen by msg.what. These cover amplitude
 * samples, the time display, the start and end of a recording, storage warnings and the free-space
 * text. Every message is dropped while MainActivity.isAdShown is true, so nothing sent during that
 * time is applied later. The cases change views through MainActivity's static accessors and read
 * the file path and storage figures from RecorderService's static fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.soundvisualizer.RecorderVisualizerView;

@SuppressLint("HandlerLeak")
public final class RecorderMessageHandler extends Handler {
	private MainActivity activity;
	
	public RecorderMessageHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (MainActivity.isAdShown(this.activity)) {
			return;
		}
		switch (msg.what) {
		// Case 30 resets the bookmarks, the record button and the visualizer. It has no return, so
		// it then also adds msg.arg1 as an amplitude, as case 31 does.
		case 30:
			MainActivity.resetBookmarks(this.activity);
			MainActivity.resetRecordButton(this.activity);
			RecorderVisualizerView.clear();
			// falls through to the amplitude update
		case 31:
			if (msg != null) {
				this.activity.addAmplitude(msg.arg1);
			}
			return;
		case 6:
			MainActivity.updateRecordTimeViews(this.activity);
			return;
		// Case 2 hides the bookmark button and resets the record button. If no new name is asked
		// for, it gives the session the service's file path, inserts it into the database and
		// shows a saved toast. Otherwise it opens a rename dialog only when a path exists.
		case 2:
			MainActivity.getAddBookmark(this.activity).setVisibility(View.INVISIBLE);
			MainActivity.resetRecordButton(this.activity);
			boolean askForNewName = RecorderPreference
					.getAskForNewName(MainActivity.getContext(this.activity));
			if (!askForNewName) {
				if (RecordingManager.session != null) {
					RecordingManager.session.setPath(RecorderService.getFilePath());
					VoiceDatabase.getInstance(
							MainActivity.getContext(this.activity)).insertVoice(
							RecordingManager.session);
				}
				MainActivity.animateBookmarkFlight(this.activity,
						MainActivity.getAnimationImage(this.activity));
				Toast.makeText(
						MainActivity.getContext(this.activity),
						this.activity.getString(R.string.file) + " "
								+ RecorderService.getFilePath() + " "
								+ this.activity.getString(R.string.file_was_saved),
						Toast.LENGTH_SHORT).show();
				return;
			} else if (RecorderService.getFilePath() != null) {
				MainActivity.showRenameDialog(this.activity, RecorderService.getFilePath());
				return;
			} else {
				return;
			}
		// Case 0 prepares the screen for an active recording: it shows the bookmark button,
		// disables and dims play, enables pause, turns the blink on and sets the stop icon from
		// the current theme.
		case 0:
			MainActivity.getAddBookmark(this.activity).setVisibility(View.VISIBLE);
			MainActivity.getPlayCurrent(this.activity).setEnabled(false);
			MainActivity.getPlayCurrent(this.activity).setAlpha(0.5f);
			MainActivity.getPauseRecord(this.activity).setEnabled(true);
			MainActivity.getPauseLayout(this.activity).setEnabled(true);
			MainActivity.toggleBlink(this.activity, 1);
			TypedArray res = this.activity.obtainStyledAttributes(new int[] { R.attr.IconStopRecordMain });
			MainActivity.getRecordStart(this.activity).setImageResource(res.getResourceId(0, 0));
			// The TypedArray is recycled once its resource id has been read.
			res.recycle();
			return;
		// Case 3 shows a warning dialog: arg1 values 1 and 2 each select their own text, and any
		// other value selects the storage-full text. The visualizer is cleared in every case.
		case 3:
			if (msg != null) {
				String message;
				String title;
				if (msg.arg1 == 1) {
					message = MainActivity.getContext(this.activity).getResources()
							.getString(R.string.check_your_ad_card);
					title = MainActivity.getContext(this.activity).getString(
							R.string.title_warning);
				} else if (msg.arg1 == 2) {
					message = MainActivity.getContext(this.activity).getResources()
							.getString(R.string.insert_sd_card);
					title = MainActivity.getContext(this.activity).getString(
							R.string.title_warning);
				} else {
					message = MainActivity.getContext(this.activity).getResources()
							.getString(R.string.storage_is_full);
					title = MainActivity.getContext(this.activity).getString(
							R.string.title_warning);
				}
				MainActivity.showMessageDialog(this.activity, title, message);
			}
			RecorderVisualizerView.clear();
			return;
		case 99:
			MainActivity.resetBookmarks(this.activity);
			RecorderVisualizerView.clear();
			return;
		case 28:
			MainActivity.showSdcardDialog(this.activity);
			return;
		case 29:
			MainActivity.showMessageDialog(this.activity, this.activity
					.getResources().getString(R.string.title_warning), this.activity
					.getResources()
					.getString(R.string.error_cant_save_file_sd_card));
			return;
		// Case 5 uses the SD card figures when arg1 is 1 and the internal figures otherwise, for
		// example storageInfo + " " + storageMemory + storageTime.
		case 5:
			if (msg != null) {
				int storageType = msg.arg1;
				RecorderService.isCantCalFreeSpace = false;
				if (!this.activity.remainText.isShown()) {
					this.activity.remainText.setVisibility(View.VISIBLE);
				}
				if (storageType == 1) {
					this.activity.remainText.setText(this.activity.storageInfo + " "
							+ RecorderService.storageMemorySDCard
							+ RecorderService.storageTimeSDCard);
					return;
				}
				this.activity.remainText.setText(this.activity.storageInfo + " "
						+ RecorderService.storageMemory
						+ RecorderService.storageTime);
			}
			return;
		// Case 4 marks free space as not computable and hides the remaining-storage text.
		case 4:
				RecorderService.isCantCalFreeSpace = true;
				this.activity.remainText.setVisibility(View.INVISIBLE);
				return;
		default:
			return;
		}
	}
}
