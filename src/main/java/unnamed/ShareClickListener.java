/*
 * Shares the file at the activity's selected path through a chooser. It sends an audio/mpeg SEND
 * intent with a file Uri stream and an empty EMAIL extra. The activity's dialog is dismissed on
 * every path: after the chooser starts, after a caught exception, or at once when the file is
 * missing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ShareClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            File file = new File(ListFileActivity.getSelectedPath(activity));
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("audio/mpeg");
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.common_share)));
            } else {
                ListFileActivity.getDialog(activity).dismiss();
                // The early return keeps the missing-file path from reaching the second dismiss
                // below.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListFileActivity.getDialog(activity).dismiss();
    }
}
