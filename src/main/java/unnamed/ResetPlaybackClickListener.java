package unnamed;

import android.content.res.TypedArray;
import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * Stops playback and returns the progress display to zero.
 */
public final class ResetPlaybackClickListener implements View.OnClickListener {
    private PlayerActivity activity;

    public ResetPlaybackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag set here makes the next play press load the file again, because playback is
        // stopped below; the icon is set to the play image.
        PlayerActivity.setStopped(activity, true);
        SettingFlags.setEnabled(false);
        PlayerActivity.clearPlaybackState(activity);

        // The icon resource id comes from the theme attribute; 0 is used when the attribute is
        // missing.
        TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.IconPlayPlayer});
        PlayerActivity.getPlayPauseView(activity).setImageResource(a.getResourceId(0, 0));
        a.recycle();

        PlayerActivity.getProgressSeekBar(activity).setProgress(0);
        // The elapsed time text matches the seek bar reset to position 0.
        PlayerActivity.getElapsedTimeView(activity).setText("00:00");
        PlayerActivity.resetPagerAndSelect(activity);
    }
}
