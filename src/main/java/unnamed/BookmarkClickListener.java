/*
 * Jumps playback to a clicked bookmark. The view's tag indexes the activity's bookmark array, and
 * that entry is turned from seconds into a position that goes to both the player service and the
 * progress display.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

public final class BookmarkClickListener implements View.OnClickListener {

    private PlayerActivity playerActivity;

    public BookmarkClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {
		int currPos = (Integer) v.getTag();
		// A negative tag does nothing. For example, tag 2 with entry "7" gives 7000, which is sent
		// as action 5 and passed to updateProgress.
		if (currPos >= 0) {
            // bookmarks are stored in seconds
            currPos = Integer.parseInt(PlayerActivity.getBookmarks(playerActivity)[currPos]) * 1000;
			ServiceMediaPlayer.sendAction(PlayerActivity.getInstance(playerActivity), null,
                    5, currPos);
            PlayerActivity.updateProgress(playerActivity, currPos);
		}
	}
}
