/*
 * Stops playback in place. The player service rewinds and the play button shows the IconPlayMini
 * theme icon. Play state becomes 1, progress updates stop and the display resets to 0.
 */
package unnamed;

import android.content.res.TypedArray;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class StopClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public StopClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ServiceMediaPlayer.rewind();
        TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.IconPlayMini});
        ListFileActivity.getPlayIcon(activity).setImageResource(a.getResourceId(0, 0));
        // The TypedArray is recycled right after its single lookup, as the styled-attributes API
        // requires.
        a.recycle();
        ListFileActivity.setPlayState(activity, 1);
        activity.stopProgressUpdates();
        ListFileActivity.updateProgress(activity, 0);
    }
}
