/*
 * Robolectric tests that open the audio cutter from three places: the list's row menu, the list's
 * control-bar cut button and the player's split button. Each test saves the default selection
 * under a new name and checks that the player then plays only that cut. The source is a real WAV
 * made by the editor tests, and a media store provider is registered before each test. The cut
 * helper checks the edit intent, drives the editor and feeds its result back to the caller, whose
 * result handling starts or updates the player.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.click;
import static com.media.voicerecorder.ultimate.AppKit.idle;
import static com.media.voicerecorder.ultimate.AppKit.list;
import static com.media.voicerecorder.ultimate.AppKit.main;
import static com.media.voicerecorder.ultimate.AppKit.media;
import static com.media.voicerecorder.ultimate.AppKit.next;
import static com.media.voicerecorder.ultimate.AppKit.rowMenu;
import static com.media.voicerecorder.ultimate.AppKit.tapRow;
import static com.media.voicerecorder.ultimate.AppKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/** The cutter opened from the list's row menu, the list's cut button and the player's split button. */
@RunWith(RobolectricTestRunner.class)
public class CutterEntryTest {

	@Before
	public void mediaStore() {
		// Registered before each test so the cutter's media store calls reach a provider under
		// this authority.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new CutterEditorTest.LegacyMediaProvider());
	}

	/** a real 4 s WAV in the default folder */
	static File recording() throws Exception {
		return CutterEditorTest.wav("talk.wav", 4);
	}

	/** the editor the caller started for this file, with its default selection (all 4 s) saved as name */
	static Intent cut(Activity caller, File src, String name) throws Exception {
		Intent edit = shadowOf(AppKit.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(src.getAbsolutePath(), edit.getDataString());
		assertEquals(RingtoneEditActivity.class.getName(), edit.getComponent().getClassName());
		RingtoneEditActivity cutter = CutterEditorTest.open(edit);
		// the host's media player learns the length of the file the cutter is about to write
		media(new File(src.getParent(), name + ".wav"), 4000);
		CutterEditorTest.save(cutter, name);
		assertTrue(cutter.isFinishing());
		// The caller receives the cutter's own result intent as if the system had returned it, and
		// the caller's result handling is what opens or updates the player.
		shadowOf(caller).receiveResult(edit, Activity.RESULT_OK, shadowOf(cutter).getResultIntent());
		return edit;
	}

	/** the player plays the cut alone */
	static void playsAlone(PlayerActivity player, String name) {
		assertEquals(name, text(player, R.id.tv_title));
		assertTrue(UtilsFun.isCutFile);
		assertTrue(ServiceMediaPlayer.isPlaying());
		// A lone cut has no neighbours to move to, so previous, next, repeat and auto-next must
		// all be disabled.
		for (int id : new int[] { R.id.btn_first, R.id.btn_last, R.id.btn_repeat, R.id.btn_auto_next }) {
			assertFalse(player.findViewById(id).isEnabled());
		}
	}

	@Test
	public void listRowMenuCutPlaysTheSavedCutInThePlayer() throws Exception {
		MainActivity main = main();
		File src = recording();
		ListFileActivity list = list(main);
		rowMenu(list, 0, R.id.dialog_cut);
		cut(list, src, "talk cut");
		// Anything larger than the 44-byte WAV header means samples were written, not just a
		// header.
		assertTrue(new File(src.getParent(), "talk cut.wav").length() > 44);
		playsAlone(next(PlayerActivity.class), "talk cut.wav");
	}

	@Test
	public void listCutButtonCutsThePlayingRow() throws Exception {
		MainActivity main = main();
		File src = recording();
		ListFileActivity list = list(main);
		tapRow(list, "talk.wav", false);
		click(list, R.id.iv_control_cut);
		cut(list, src, "from bar");
		playsAlone(next(PlayerActivity.class), "from bar.wav");
	}

	@Test
	public void playerSplitCutsAndThePlayerPlaysTheCutAlone() throws Exception {
		MainActivity main = main();
		File src = recording();
		PlayerActivity player = AppKit.play(list(main), 0);
		click(player, R.id.image_split);
		cut(player, src, "split");
		// The player already exists here, so one more idle lets it act on the result before the
		// checks.
		idle();
		playsAlone(player, "split.wav");
	}
}
