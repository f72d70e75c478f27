package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

/**
 * reset runnable
 */
final class NextTrackResetRunnable implements Runnable {
    /** listener reference */
    private NextTrackClickListener listener;
    /** view reference */
    private View view;

    /**
     * constructor
     *
     * @param listener listener reference
     * @param view view reference
     */
    NextTrackResetRunnable(NextTrackClickListener listener, View view) {
        // Keeps the listener so run() can reach its activity.
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // After 100 ms, the first-track button is enabled again and shown at full opacity.
        PlayerActivity.getFirstButton(listener.activity).setEnabled(true);
        PlayerActivity.getFirstButton(listener.activity).setAlpha(1.0f);
        // The tapped button is enabled again too.
        view.setEnabled(true);
    }
}
