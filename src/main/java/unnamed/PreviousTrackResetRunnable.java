package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

/**
 * reset runnable
 */
final class PreviousTrackResetRunnable implements Runnable {
    /** listener reference */
    private PreviousTrackClickListener listener;
    /** view reference */
    private View view;

    /**
     * constructor
     *
     * @param listener listener reference
     * @param view view reference
     */
    PreviousTrackResetRunnable(PreviousTrackClickListener listener, View view) {
        // Keeps the listener so run() can reach its activity.
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        // After the 100 ms delay, the other track button is enabled again and shown at full
        // opacity.
        PlayerActivity.getLastButton(listener.activity).setEnabled(true);
        PlayerActivity.getLastButton(listener.activity).setAlpha(1.0f);
        // The tapped button is enabled again too.
        view.setEnabled(true);
    }
}
