package unnamed;

import android.content.res.TypedArray;
import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

/**
 * Play/pause toggle working through the media service's action codes.
 */
public final class PlayerPlayPauseClickListener implements View.OnClickListener {
    private PlayerActivity activity;

    public PlayerPlayPauseClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // While playing, action 2 is sent with no seek value (-1) and control state 0 starts
            // the play/pause icon blinking.
            if (ServiceMediaPlayer.isPlaying()) {
                ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(activity), null, 2, -1);
                PlayerActivity.setControlsState(activity, 0);
            } else {
                // After a stop the stopped flag is cleared and the file starts again from its
                // path.
                if (PlayerActivity.isStopped(activity)) {
                    PlayerActivity.setStopped(activity, false);
                    activity.playFile(PlayerActivity.filePath);
                } else {
                    // Otherwise action 3 is sent with no seek value, and the current index is
                    // marked as playing in the adapter.
                    ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(activity), null, 3, -1);
                    MultiSelectFileAdapter.setPlayingPosition(PlayerActivity.getCurrentIndex(activity));
                    PlayerActivity.refreshPlayingState(activity);
                }

                // Both start paths end by showing the pause icon and, with state 1, stopping the
                // blink.
                TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.IconPausePlayer});

                PlayerActivity.getPlayPauseView(activity).setImageResource(a.getResourceId(0, 0));
                a.recycle();
                PlayerActivity.getNextButton(activity).setEnabled(true);
                PlayerActivity.setControlsState(activity, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
