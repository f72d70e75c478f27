/*
 * Shows a details dialog for the file at PlayerActivity.filePath, listing its name, modified time,
 * path, size, playing duration and a storage note. Nothing happens if the file no longer exists.
 * The name and duration come from the activity and the player service, and the rest comes from the
 * File itself. The storage note depends on whether the path contains the activity's storage
 * directory. A new Dialog is built on every click.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class PlayerDetailClickListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public PlayerDetailClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@SuppressLint({ "SimpleDateFormat", "ResourceAsColor" })
	@Override
    public final void onClick(View v) {
        // A missing file skips the whole dialog.
        if (new File(PlayerActivity.filePath).exists()) {

            final Dialog dialog = new Dialog(playerActivity.instance);
            // No title bar. The window background is fully transparent, so only the layout's own
            // background shows.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_detail);
            // A second File for the same path, from which lastModified and length are read.
            final File file = new File(PlayerActivity.filePath);

            final TextView detailName = ((TextView) dialog.findViewById(R.id.dialog_detail_name));
            detailName.setText(playerActivity.getResources().getString(R.string.detail_name) + ": " + playerActivity.fileName);

            final TextView detailTimeCreated = ((TextView) dialog.findViewById(R.id.dialog_detail_time_creat));
            // java.sql.Date extends java.util.Date, so SimpleDateFormat can format it. The value
            // is File.lastModified in epoch milliseconds, which is 0 if it can't be read.
            final Date date = new Date(file.lastModified());
            // Pattern gives the date, two spaces, then 24-hour time, in the device's default
            // locale.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());
            final String time = format.format(date);
            detailTimeCreated.setText(playerActivity.getResources().getString(R.string.create_time) + " " + time);

            ((TextView) dialog.findViewById(R.id.dialog_detail_location)).setText(playerActivity.getResources().getString(R.string.detail_location) + ": " + PlayerActivity.filePath);
            ((TextView) dialog.findViewById(R.id.dialog_detail_size)).setText(playerActivity.getResources().getString(R.string.detail_size) + ": " + MainActivity.formatFileSize(file.length()));
            ((TextView) dialog.findViewById(R.id.dialog_detail_duration)).setText(playerActivity.getResources().getString(R.string.duration) + " "
                    + playerActivity.formatTime(ServiceMediaPlayer.getDuration()));

			// The note text comes from UtilsFun.noteStorage, with the flag chosen by the check
			// below.
			final TextView location = (TextView) dialog.findViewById(R.id.note_location);
            // A plain substring test: false is passed when the path contains storageDirectory
            // anywhere, and true otherwise.
            if (PlayerActivity.filePath.contains(playerActivity.storageDirectory)) {
                location.setText(UtilsFun.noteStorage(playerActivity, false));
			} else {
                location.setText(UtilsFun.noteStorage(playerActivity, true));
			}
            dialog.show();
        }
    }

}
