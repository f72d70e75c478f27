/*
 * Shares the file at the adapter's playing position through an audio/mpeg chooser after hiding the
 * menus. The position is used as it stands. Any exception from the lookup or the launch is printed
 * and dropped, and a missing file shares nothing.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;

public final class ShareSelectedClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public ShareSelectedClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ListFileActivity.hideMenus(activity);
        try {
            File file = new File(ListFileActivity.getAdapter(activity).getFile(MultiSelectFileAdapter.getPlayingPosition()).path);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                // Uri.fromFile builds a file-scheme Uri from the path. The EMAIL extra holds a
                // single empty address.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("audio/mpeg");
                activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.common_share)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
