/*
 * Opens the rename dialog for PlayerActivity.filePath on click.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class RenameClickListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public RenameClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {
        // Opens only when no dialog exists yet or the existing one is not showing, so repeated
        // taps never stack a second dialog.
        if (PlayerActivity.getRenameDialog(playerActivity) == null || !PlayerActivity.getRenameDialog(playerActivity).isShowing()) {
            PlayerActivity.showRenameDialog(playerActivity, PlayerActivity.filePath);
		}
	}

}
