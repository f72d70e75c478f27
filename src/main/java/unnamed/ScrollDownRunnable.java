/*
 * Scrolls the bookmark scroll view to its right edge with fullScroll(FOCUS_RIGHT); because it is a
 * Runnable, it can be posted to run later.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.MainActivity;

public final class ScrollDownRunnable implements Runnable {
	private MainActivity activity;
	
	public ScrollDownRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		MainActivity.getBookmarkScroll(activity).fullScroll(View.FOCUS_RIGHT);
	}
}
