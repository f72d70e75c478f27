/*
 * Scrolls the bookmark strip right by one step: the container's first child width plus 15, added
 * to the current horizontal scroll while the vertical scroll is kept. For example, scrollX 300 and
 * child width 120 give 300 + 135 = 435.
 */
package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.PlayerActivity;

public final class SwipeRightClickListener implements View.OnClickListener {

	private PlayerActivity playerActivity;

    public SwipeRightClickListener(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

	@Override
    public final void onClick(View v) {
        PlayerActivity.getBookmarkScroll(playerActivity).scrollTo(
                PlayerActivity.getBookmarkScroll(playerActivity).getScrollX() + (PlayerActivity.getBookmarkContainer(playerActivity).getChildAt(0).getWidth() + 15),
                PlayerActivity.getBookmarkScroll(playerActivity).getScrollY());
	}

}
