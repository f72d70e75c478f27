/*
 * Turns handler messages into updates of a player activity: it holds that activity and acts only
 * through PlayerActivity's static helpers and its playFile method. The code in msg.what selects
 * the step: 0 plays the next file, 1 marks playback as started, 29 stores an index from arg1, 30
 * loads and plays a file, 3 plays the current path again, and 2 disables the file actions. Case 30
 * reads the index that the last 29 message stored, so the two are meant to arrive in that order.
 * Any other code is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;
import com.media.voicerecorder.ultimate.R;

import java.io.File;

/**
 * The lint warning about a non-static Handler is suppressed; this handler keeps a strong reference
 * to the activity for as long as it lives.
 */
@SuppressLint("HandlerLeak")
public final class PlayerServiceHandler  extends Handler {
	
	private PlayerActivity activity;
	public PlayerServiceHandler(PlayerActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		// Once the activity is destroyed every message is dropped, including play-next and
		// play-file requests.
		if(PlayerActivity.isDestroyed(activity))
			return;

		switch (msg.what)
		{
		case 0:
			PlayerActivity.playNextFile(activity);
			break;
		// Playback started (sent once the file is prepared): re-enable the file actions, reset
		// progress and show the pause icon from the theme's IconPausePlayer attribute (0 if the
		// theme lacks it). The flag that makes the next play reload the file after a stop is
		// cleared, since a file is loaded and playing now.
		case 1:
			PlayerActivity.setStopped(activity, false);
			PlayerActivity.showBookmarks(activity, PlayerActivity.getCurrentFile(activity));
			PlayerActivity.getDetailView(activity).setEnabled(true);
			PlayerActivity.getUploadView(activity).setEnabled(true);
			PlayerActivity.getSplitView(activity).setEnabled(true);
			PlayerActivity.getDeleteView(activity).setEnabled(true);
			PlayerActivity.getRenameView(activity).setEnabled(true);
			PlayerActivity.updateDurationAndSeek(activity);
			PlayerActivity.refreshDisplay(activity);
			TypedArray icon = activity.obtainStyledAttributes(new int[] { R.attr.IconPausePlayer});
			PlayerActivity.getPlayPauseView(activity).setImageResource(icon.getResourceId(0, 0));
			icon.recycle();
			// While UtilsFun.isCutFile is set, the player is limited to one file: settings are
			// disabled, no list row is marked as playing (-1), previous and next are disabled and
			// dimmed to half alpha, and repeat and auto-next are disabled and reset to their
			// IconRepeat and IconAuto images.
			if(UtilsFun.isCutFile)
			{
				SettingFlags.setEnabled(false);
				MultiSelectFileAdapter.setPlayingPosition(-1);
				PlayerActivity.initPager(activity,1);
				PlayerActivity.resetPagerAndSelect(activity);
				PlayerActivity.getLastButton(activity).setEnabled(false);
				PlayerActivity.getFirstButton(activity).setEnabled(false);
				PlayerActivity.getLastButton(activity).setAlpha(0.5F);
				PlayerActivity.getFirstButton(activity).setAlpha(0.5F);
				PlayerActivity.getRepeatView(activity).setEnabled(false);
				PlayerActivity.getAutoNextView(activity).setEnabled(false);
				icon = activity.obtainStyledAttributes(new int[] { R.attr.IconRepeat });
				PlayerActivity.getRepeatView(activity).setImageResource(icon.getResourceId(0, 0));
				icon.recycle();
				icon = activity.obtainStyledAttributes(new int[] { R.attr.IconAuto });
				PlayerActivity.getAutoNextView(activity).setImageResource(icon.getResourceId(0, 0));
				icon.recycle();
			}
			else
				SettingFlags.setEnabled(true);
			break;
		case 29:
			PlayerActivity.setCurrentIndex(activity, msg.arg1);
			break;
		case 30:
			Bundle bundle = msg.getData();
			// The current file is taken from ListFileActivity.fileList at the stored index, so
			// that index must be in range of the list. The path played comes from the bundle key
			// "key_path_play" instead, and the shown name is that path's last component.
			PlayerActivity.setCurrentFile(activity,ListFileActivity.fileList.get(PlayerActivity.getCurrentIndex(activity)));
			PlayerActivity.filePath = bundle.getString("key_path_play");
			PlayerActivity.setFileName(activity,new File(PlayerActivity.filePath).getName());
			PlayerActivity.setControlsState(activity, 1);
			PlayerActivity.refreshDisplay(activity);
			activity.playFile(PlayerActivity.filePath);
			break;
		// Plays the static filePath again, as last set by case 30 or elsewhere.
		case 3:
			activity.playFile(PlayerActivity.filePath);
			break;
		// Disables the same five file actions that case 1 enables again.
		case 2:
			PlayerActivity.getDetailView(activity).setEnabled(false);
			PlayerActivity.getUploadView(activity).setEnabled(false);
			PlayerActivity.getSplitView(activity).setEnabled(false);
			PlayerActivity.getDeleteView(activity).setEnabled(false);
			PlayerActivity.getRenameView(activity).setEnabled(false);
			break;
		}
	}
}
