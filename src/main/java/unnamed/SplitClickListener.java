/*
 * Opens RingtoneEditActivity for the file at PlayerActivity.filePath. If the player service
 * reports playing, it first sends action 2 and sets the controls state to 0. It then starts the
 * editor for a result with request code 1.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import java.io.File;

public final class SplitClickListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public SplitClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {

        // Nothing happens when the file is gone.
        if (new File(PlayerActivity.filePath).exists()) {
            if (ServiceMediaPlayer.isPlaying()) {
                ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(playerActivity), null, 2, -1);
                PlayerActivity.setControlsState(playerActivity, 0);
			}
			try {
                // Uri.parse on a bare path gives a URI with no scheme. setClassName fixes the
                // target to this package's editor class, so no other app is chosen.
                final Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(PlayerActivity.filePath));
                intent.setClassName(playerActivity.getPackageName(), RingtoneEditActivity.class.getName());
                playerActivity.startActivityForResult(intent, 1);
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

}
