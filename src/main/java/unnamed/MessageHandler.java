/*
 * Updates RecycleBinActivity's playback controls from messages posted to this Handler, switching
 * on msg.what. Codes 0 to 6 change the play/pause icon, seek bar, labels and play state, and code
 * 30 reloads the list. Every case reads and writes the activity through its static accessors, so
 * the handler keeps no state besides the activity reference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.RecycleBinActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMedia;

@SuppressLint("HandlerLeak")
public final class MessageHandler extends Handler {
    private RecycleBinActivity activity;

    public MessageHandler(RecycleBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive while the activity is closing are dropped, so no view is touched
        // after that point.
        if (RecycleBinActivity.isClosing(activity)) {
            return;
        }
        // Each icon case reads one themed drawable id from the activity's style and recycles the
        // TypedArray right after use.
        TypedArray icon;
        switch (msg.what) {
        // Playback ended: shows the play icon, fills the seek bar to its max and sets play state 1,
        // which stops the icon blinking.
        case 0:
            icon = activity.obtainStyledAttributes(new int[] { R.attr.IconPlayMini });
            RecycleBinActivity.getPlayPauseButton(activity).setImageResource(icon.getResourceId(0, 0));
            icon.recycle();
            RecycleBinActivity.getProgressSeekBar(activity).setProgress(RecycleBinActivity.getProgressSeekBar(activity).getMax());
            RecycleBinActivity.setPlayState(activity, 1);
            break;
        // Shows the file name, enables rewind and forward, shows the pause icon, sizes the seek
        // bar from the service's duration, reveals the controls, hides the note text and calls
        // updateProgress.
        case 1:
            RecycleBinActivity.getTitleView(activity).setText(
                    RecycleBinActivity.getCurrentFile(activity).file.getName());
            RecycleBinActivity.getRewindButton(activity).setEnabled(true);
            RecycleBinActivity.getForwardButton(activity).setEnabled(true);

            icon = activity.obtainStyledAttributes(new int[] { R.attr.IconPauseMini });
            RecycleBinActivity.getPlayPauseButton(activity).setImageResource(icon.getResourceId(0, 0));
            icon.recycle();
            // Because the seek bar max is the service duration, progress values and player
            // positions share one scale.
            RecycleBinActivity.getProgressSeekBar(activity).setMax(ServiceMedia.getDuration());
            RecycleBinActivity.getDurationView(activity).setText(
                    RecycleBinActivity.formatTime(activity, ServiceMedia.getDuration()));
            RecycleBinActivity.getControlLayout(activity).setVisibility(View.VISIBLE);
            RecycleBinActivity.getNoteText(activity).setVisibility(View.GONE);
            RecycleBinActivity.updateProgress(activity);
            break;
        // Errors are handled entirely inside the activity.
        case 2:
            RecycleBinActivity.handlePlayError(activity);
            break;
        // Shows the pause icon and refreshes progress without touching the title, seek bar bounds
        // or control visibility that code 1 sets.
        case 3:
            icon = activity.obtainStyledAttributes(new int[] { R.attr.IconPauseMini });
            RecycleBinActivity.getPlayPauseButton(activity).setImageResource(icon.getResourceId(0, 0));
            icon.recycle();
            RecycleBinActivity.updateProgress(activity);
            break;

        // Stopped: shows the play icon and sets play state 1, like code 0, but leaves the seek bar
        // position alone.
        case 4:
            icon = activity.obtainStyledAttributes(new int[] { R.attr.IconPlayMini });
            RecycleBinActivity.getPlayPauseButton(activity).setImageResource(icon.getResourceId(0, 0));
            icon.recycle();
            RecycleBinActivity.setPlayState(activity, 1);
            break;
        // Codes 5 and 6 only set play state 0 or 1, with no view changes.
        case 5:
            RecycleBinActivity.setPlayState(activity, 0);
            break;
        case 6:
            RecycleBinActivity.setPlayState(activity, 1);
            break;
        // Code 30 reloads the list; any code not listed is ignored because there is no default
        // branch.
        case 30:
            RecycleBinActivity.reloadList(activity);
            break;
        }
    }
}
