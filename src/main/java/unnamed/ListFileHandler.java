/*
 * Turns numeric message codes into updates on the file list activity, running them on the thread
 * of the handler's looper. Messages that arrive after the activity reports itself destroyed are
 * dropped, so posts that come late do not touch its views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

@SuppressLint("HandlerLeak")
public final class ListFileHandler extends Handler {
    /**
     * Activity whose static accessors every case goes through.
     */
    private ListFileActivity activity;

    public ListFileHandler(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (ListFileActivity.isDestroyed(activity)) {
            return;
        }
        // Codes: 0 ends playback of the current file, 1 shows and animates the player bar, 29
        // reloads files, 30 refreshes. Other codes are ignored.
        switch (msg.what) {
            case 0:
                ListFileActivity.onPlaybackCompleted(activity);
                break;
            // Both layouts are made visible before the slide animation starts. Then the title, the
            // controls and play state 1 are set, the adapter redraws its rows, and the shared
            // setting flag is enabled last.
            case 1:
                ListFileActivity.getControlLayout(activity).setVisibility(View.VISIBLE);
                ListFileActivity.getSlideLayout(activity).setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(ListFileActivity.getContext(activity), R.anim.right_to_left_top_list);
                ListFileActivity.getSlideLayout(activity).startAnimation(animation);
                ListFileActivity.showPathTitle(activity, ListFileActivity.getCurrentPath(activity));
                ListFileActivity.setupPlaybackControls(activity);
                ListFileActivity.setPlayState(activity, 1);
                ListFileActivity.getAdapter(activity).notifyDataSetChanged();
                SettingFlags.setEnabled(true);
                break;
            case 29:
                ListFileActivity.reloadFiles(activity);
                break;
            case 30:
                ListFileActivity.refreshList(activity);
                break;
        }
    }
}
