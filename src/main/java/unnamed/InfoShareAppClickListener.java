/*
 * Click handler that builds a plain-text ACTION_SEND intent from string resources and wraps it in
 * a chooser titled by another resource, so the user picks the target app on each click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.media.voicerecorder.ultimate.InfoActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * Shares the app's name and store link as plain text through a chooser.
 */
public final class InfoShareAppClickListener implements View.OnClickListener {
    private InfoActivity activity;

    public InfoShareAppClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The body is the app name, one space, then the link; the subject repeats the name for
        // targets that show one.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.share_app_link));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.common_share)));
    }
}
