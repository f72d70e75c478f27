/*
 * Adapter for the now-playing list that reads ListFileActivity's static fileList instead of its
 * own storage. Each row shows the file name and a sound-wave animation. The row at
 * MultiSelectFileAdapter's playingPosition shows the animation and a fixed highlight color for the
 * name. Other rows hide the animation and use a text color chosen by the theme preference. If
 * fileList is null, getCount restarts MainActivity in a fresh task and reports zero rows.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;

public final class NowPlayingAdapter extends ArrayAdapter<RecordingItem> {
    /**
     * Static and replaced on every getView call, so it refers only to the animation of the row
     * bound last.
     */
    private static SoundWaveAnimation waveAnimation;
    private Activity activity;
    private NameAnimationHolder holder;

    public NowPlayingAdapter(Activity activity) {
        super(activity, R.layout.item_list_file_fragment);
        this.holder = null;
        this.activity = activity;
    }

    public final int getCount() {
        if (ListFileActivity.fileList != null) {
            return ListFileActivity.fileList.size();
        }
        try {
            Intent intent = new Intent(this.activity, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the current task's activities, so
            // MainActivity starts as the only activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.activity.startActivity(intent);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        RecordingItem item = ListFileActivity.fileList.get(position);
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.item_list_file_fragment, null);
            this.holder = new NameAnimationHolder(this);
            this.holder.nameView = (TextView) view.findViewById(R.id.tv_name_file);
            this.holder.animationView = (ImageView) view.findViewById(R.id.iv_animation);
            view.setTag(this.holder);
        } else {
            this.holder = (NameAnimationHolder) view.getTag();
        }
        // An animation is created and started for every bound row, including rows whose image is
        // then made invisible.
        waveAnimation = new SoundWaveAnimation(getContext(), this.holder.animationView);
        waveAnimation.start();
        if (MultiSelectFileAdapter.getPlayingPosition() == position) {
            this.holder.animationView.setVisibility(View.VISIBLE);
            this.holder.nameView.setTextColor(Color.parseColor("#ff1844"));
        } else {
            // Hidden rows use INVISIBLE, so they keep their space and names stay lined up.
            this.holder.animationView.setVisibility(View.INVISIBLE);
            // A true preference is the dark theme, as set by ThemeChangeListener, so white text is
            // used for it and black text for the light theme.
            this.holder.nameView.setTextColor(RecorderPreference.getThemeApplication(this.activity) ? Color.parseColor("#FFFFFF") : Color.parseColor("#000000"));
        }
        this.holder.nameView.setText(item.file.getName());
        return view;
    }
}
