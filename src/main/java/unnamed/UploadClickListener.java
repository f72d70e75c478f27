/*
 * Passes PlayerActivity.filePath to the activity's uploadFile on click, but only while a file
 * still exists at that path; otherwise the click is ignored.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

import java.io.File;

public final class UploadClickListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public UploadClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {
        if (new File(PlayerActivity.filePath).exists()) {
            PlayerActivity.uploadFile(playerActivity, PlayerActivity.filePath);
        }
    }

}
