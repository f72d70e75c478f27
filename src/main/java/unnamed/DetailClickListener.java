/*
 * Builds and shows a details dialog for the file at ListFileActivity's selected path, in place of
 * the activity's current dialog. The click first dismisses that dialog. It then inflates
 * dialog_detail in a window with no title and a transparent background. The rows are filled from
 * the File: name, last-modified time, storage label and path, size and duration. If the file no
 * longer exists, nothing new is shown.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DetailClickListener implements View.OnClickListener {
    private ListFileActivity activity;

    public DetailClickListener(ListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The old dialog is dismissed before the existence check, so a stale path simply closes it
        // without opening a replacement.
        ListFileActivity.getDialog(activity).dismiss();
        Dialog dialog = new Dialog(ListFileActivity.getContext(activity));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the layout's own background is drawn, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_detail);
        File file = new File(ListFileActivity.getSelectedPath(activity));
        if (file.exists()) {
            TextView tvLiveAgainIndicator = (TextView) dialog.findViewById(R.id.detail_live_again);
            TextView tvLogServiceIndicator = (TextView) dialog.findViewById(R.id.detail_log_service);
            // These two rows stay at their layout default visibility unless RecordingManager's
            // showServiceLog is set.
            if (RecordingManager.showServiceLog) {
                tvLiveAgainIndicator.setVisibility(View.VISIBLE);
                tvLogServiceIndicator.setVisibility(View.VISIBLE);
                tvLiveAgainIndicator.setText(RecordingManager.readRecordingTimes(ListFileActivity.getContext(activity), ListFileActivity.getSelectedPath(activity)));
                tvLogServiceIndicator.setText(RecordingManager.readLog(ListFileActivity.getContext(activity), ListFileActivity.getSelectedPath(activity)));
            }
            ((TextView) dialog.findViewById(R.id.dialog_detail_name)).setText(file.getName());
            ((TextView) dialog.findViewById(R.id.dialog_detail_time_creat)).setText(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault()).format(new Date(file.lastModified())));
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            // The label uses contains, not startsWith. A path holding the external storage root
            // gets the internal label, and noteStorage gets false; any other path gets the SD card
            // label and true. For example, /storage/emulated/0/rec.mp3 with root
            // /storage/emulated/0 is labelled internal storage.
            String storageName = ListFileActivity.getSelectedPath(activity).contains(sdcardPath) ? "[" + activity.getResources().getString(R.string.internal_storage) + "] " : "[" + activity.getResources().getString(R.string.sd_card) + "] ";
            ((TextView) dialog.findViewById(R.id.note_location)).setText(ListFileActivity.getSelectedPath(activity).contains(sdcardPath) ? UtilsFun.noteStorage(ListFileActivity.getContext(activity), false) : UtilsFun.noteStorage(ListFileActivity.getContext(activity), true));
            ((TextView) dialog.findViewById(R.id.dialog_detail_location)).setText(storageName + file.getPath());
            ((TextView) dialog.findViewById(R.id.dialog_detail_size)).setText(MainActivity.formatFileSize(file.length()));
            TextView tvDuration = (TextView) dialog.findViewById(R.id.dialog_detail_duration);
            // getDuration may throw. The error is only printed, so the duration row keeps its
            // layout text and the dialog still appears.
            try {
                tvDuration.setText(ListFileActivity.getDuration(activity, ListFileActivity.getSelectedPath(activity)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.show();
        }
    }
}
