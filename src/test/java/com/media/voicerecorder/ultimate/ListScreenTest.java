/*
 * Robolectric tests of the recordings list screen. Each test starts from a cleared process and
 * reaches the list through the main screen's list tab. Files get fixed sizes, ages and durations,
 * so sort orders, formatted values and end-of-track choices can be traced to exact numbers.
 * threeFiles gives a_talk.wav (100 B, T0, 65 s), b_memo.mp3 (300 B, T0 plus 1 min, 30 s) and
 * C_note.mp3 (200 B, T0 plus 2 min, 20 s). The tests cover listing, sorting, search, the mini
 * player, the row menus, the top bar, multi-delete, and how the list follows changes made in the
 * player or the database.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import unnamed.RecorderUtils;
import unnamed.RecordingItem;
import unnamed.VoiceDatabase;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    @Before
    public void setUp() throws Exception {
        // Only reset, not main(): each test makes its files first and then calls start(), so the
        // list's first load sees them.
        reset();
    }

    @Test
    public void openListShowsEveryFolderAndTheDatabaseOnce() throws Exception {
        threeFiles();
        // A .temp file and a .txt file in the same folder; the assertion below shows neither is
        // listed.
        rec(folder(), "part.temp", 10, T0, 1000);
        rec(folder(), "notes.txt", 10, T0, 1000);
        String old = new File(app().getExternalFilesDir(null), "Old/VoiceRecorder").getPath();
        // Registers an older recordings folder, so the list reads it too; older.mp3 is a minute
        // older than T0 and ends up last.
        RecorderPreference.setPathRecorderOld(app(), old, 1);
        rec(new File(old), "older.mp3", 50, T0 - 60000, 5000);
        // live.mp3 is the newest file, but it is marked as the file being recorded just below, so
        // it must be left out.
        File live = rec(folder(), "live.mp3", 10, T0 + 999999, 1000);
        // a recording the database holds, also found on disk: listed once
        RecordingItem stored = new RecordingItem(new File(folder(), "b_memo.mp3"));
        // Stored in the database before the list loads, so merging the disk scan with the database
        // must drop this duplicate.
        VoiceDatabase.getInstance(app()).insertVoiceOnly(stored);
        RecorderService.setRecording(true);
        RecorderService.setFilePath(live.getPath());

        ListFileActivity a = list(start());
        // Cleared as soon as the list has loaded, so later steps do not see a recording in
        // progress.
        RecorderService.setRecording(false);
        // newest first by default; the file being recorded is left out
        assertEquals(Arrays.asList("C_note.mp3", "b_memo.mp3", "a_talk.wav", "older.mp3"), names(a));
        // Four rows: the three default files plus older.mp3; live.mp3, the .temp file and the .txt
        // file are not counted.
        assertEquals("[4]", text(a, R.id.total_files));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault()).format(new Date(T0 + 120000)),
                rowText(a, 0, R.id.tv_time));
        // C_note.mp3 was given 20000 ms, which shows as 00:20s.
        assertEquals("00:20s", rowText(a, 0, R.id.tv_total_time));
        assertEquals(MainActivity.formatFileSize(200), rowText(a, 0, R.id.tv_kb));
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_file).getVisibility());
        // Nothing is playing yet, so the mini-player bar stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layout_control).getVisibility());
    }

    @Test
    public void emptyFolderShowsTheNoFileText() throws Exception {
        // Creates the folder but no files, so the list loads an existing, empty directory.
        folder();
        ListFileActivity a = list(start());
        assertEquals("[0]", text(a, R.id.total_files));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_file).getVisibility());
    }

    @Test
    public void sortByTypeFlipsOnRepeatAndKeepsThePlayingRow() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_sort_by_date).getVisibility());
        // Starting playback highlights a_talk.wav; each later highlight check confirms the mark
        // follows the file, not the row index, through every re-sort.
        tapRow(a, "a_talk.wav", false);
        assertEquals(Arrays.asList("a_talk.wav"), highlighted(a));

        click(a, R.id.image_menu);
        click(a, R.id.layout_menu_sort);
        assertTrue(a.findViewById(R.id.layout_sort_option).isShown());
        click(a, R.id.layout_sort_by_name);
        // Switching to name sorts descending first (C, b, a).
        assertEquals(Arrays.asList("C_note.mp3", "b_memo.mp3", "a_talk.wav"), names(a));
        // Type codes seen in this test: 1 for date, 2 for name, 3 for duration.
        assertEquals(2, RecorderPreference.getSortType(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_sort_by_name).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.image_sort_by_date).getVisibility());
        assertFalse(a.findViewById(R.id.layout_sort_option).isShown());
        assertEquals(Arrays.asList("a_talk.wav"), highlighted(a));

        // the active type again: ascending
        click(a, R.id.layout_sort_by_name);
        // a, b, C ascending means names are compared without case; a case-sensitive order would
        // put C_note.mp3 before a_talk.wav.
        assertEquals(Arrays.asList("a_talk.wav", "b_memo.mp3", "C_note.mp3"), names(a));
        assertTrue(RecorderPreference.getSortAscending(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_sort_ascending).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.image_sort_descending).getVisibility());
        assertEquals(Arrays.asList("a_talk.wav"), highlighted(a));

        click(a, R.id.layout_sort_by_size);
        // Size ascending: 100, 200, 300 bytes.
        assertEquals(Arrays.asList("a_talk.wav", "C_note.mp3", "b_memo.mp3"), names(a));
        click(a, R.id.layout_sort_descending);
        // Descending reverses to 300, 200, 100 bytes while keeping the size type.
        assertEquals(Arrays.asList("b_memo.mp3", "C_note.mp3", "a_talk.wav"), names(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_sort_descending).getVisibility());
        assertEquals(Arrays.asList("a_talk.wav"), highlighted(a));
        click(a, R.id.layout_sort_ascending);
        assertEquals(Arrays.asList("a_talk.wav", "C_note.mp3", "b_memo.mp3"), names(a));
        assertEquals(Arrays.asList("a_talk.wav"), highlighted(a));

        click(a, R.id.layout_sort_by_date);
        // Date keeps the ascending direction chosen before: a_talk.wav at T0 comes first.
        assertEquals(Arrays.asList("a_talk.wav", "b_memo.mp3", "C_note.mp3"), names(a));
        assertEquals(1, RecorderPreference.getSortType(a));
        // by duration, shortest first: 30 s, 65 s, 120 s, an order neither name, date nor size gives
        media(new File(folder(), "C_note.mp3"), 120000);
        click(a, R.id.layout_sort_by_duration);
        assertEquals(Arrays.asList("b_memo.mp3", "a_talk.wav", "C_note.mp3"), names(a));
        assertEquals(3, RecorderPreference.getSortType(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_sort_by_duration).getVisibility());
        // Tapping duration again flips the order to longest first: 120 s, 65 s, 30 s.
        click(a, R.id.layout_sort_by_duration);
        assertEquals(Arrays.asList("C_note.mp3", "a_talk.wav", "b_memo.mp3"), names(a));
        assertEquals(Arrays.asList("a_talk.wav"), highlighted(a));
    }

    @Test
    public void searchFiltersByNameAsYouTypeAndClosingRestores() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        click(a, R.id.btn_search_top_bar);
        assertTrue(a.findViewById(R.id.layout_search).isShown());
        EditText search = (EditText) a.findViewById(R.id.edt_seach);
        // Upper-case input still matches b_memo.mp3, so matching ignores case.
        search.setText("MEMO");
        assertEquals(Arrays.asList("b_memo.mp3"), names(a));
        assertEquals("[1]", text(a, R.id.total_files));
        // Leading spaces in the query do not prevent the match.
        search.setText("  note");
        assertEquals(Arrays.asList("C_note.mp3"), names(a));
        // No match leaves the list empty and shows the no-file text.
        search.setText("zzz");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_file).getVisibility());
        // Tapping the search button again closes the bar and brings back all three rows.
        click(a, R.id.btn_search_top_bar);
        assertFalse(a.findViewById(R.id.layout_search).isShown());
        assertEquals(3, names(a).size());
    }

    @Test
    public void playARowAndDriveTheMiniPlayer() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        tapRow(a, "a_talk.wav", false);
        assertTrue(a.findViewById(R.id.layout_control).isShown());
        assertEquals("a_talk.wav", text(a, R.id.tv_name_song));
        // a_talk.wav's 65000 ms shows as 01:05.
        assertEquals("01:05", text(a, R.id.duration_time));
        assertTrue(ServiceMediaPlayer.isPlaying());

        View play = a.findViewById(R.id.iv_control_play_pause);
        // While paused, the play button blinks: it is hidden after 300 ms and shown again after
        // another 300 ms.
        click(a, R.id.iv_control_play_pause);
        assertFalse(ServiceMediaPlayer.isPlaying());
        ms(300);
        assertEquals(View.GONE, play.getVisibility());
        ms(300);
        assertEquals(View.VISIBLE, play.getVisibility());
        // Resumed through the surrounding layout; after a further second of playing, the button is
        // still visible, so the blinking belongs to the paused state.
        click(a, R.id.rl_control_play_pause);
        assertTrue(ServiceMediaPlayer.isPlaying());
        ms(1000);
        assertEquals(View.VISIBLE, play.getVisibility());

        SeekBar bar = (SeekBar) a.findViewById(R.id.progress_seekbar);
        int p = ServiceMediaPlayer.getCurrentPosition();
        // Next jumps 10 s forward, seen both on the seek bar and in the player position.
        click(a, R.id.iv_control_next);
        assertEquals(p + 10000, bar.getProgress());
        assertTrue(ServiceMediaPlayer.getCurrentPosition() >= p + 10000);
        click(a, R.id.iv_control_pre);
        // Previous goes back, landing below p plus one second.
        assertTrue(ServiceMediaPlayer.getCurrentPosition() < p + 1000);
        bar.setProgress(30000);
        // setProgress alone does not seek; the listener's stop-tracking call, the end of a user's
        // drag, is what moves the player to 30 s.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
        assertEquals("00:30", text(a, R.id.elapse_time));
        assertTrue(ServiceMediaPlayer.getCurrentPosition() >= 30000);

        click(a, R.id.iv_control_stop);
        assertFalse(ServiceMediaPlayer.isPlaying());
        // Stop rewinds to 0 and resets the elapsed text.
        assertEquals(0, ServiceMediaPlayer.getCurrentPosition());
        assertEquals("00:00", text(a, R.id.elapse_time));
        // tapping the bar opens the player on the current file
        click(a, R.id.layout_control);
        Intent open = nextIntent();
        assertEquals(PlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(new File(folder(), "a_talk.wav").getPath(), open.getStringExtra("EXTRACT_PATH_FILE_INFO"));
        // Opened from the bar, the player gets no start index, unlike the row menu's Play in
        // rowMenuDetailsPlayShareAndCut.
        assertFalse(open.hasExtra("EXTRACT_START_FILE"));
    }

    /** plays row name to its end with the given end-of-track settings; returns the next row heard */
    private static String playToEnd(boolean autoNext, boolean repeatAll, String name) throws Exception {
        threeFiles();
        RecorderPreference.setAutoNext(app(), autoNext);
        RecorderPreference.setRepeatAll(app(), repeatAll);
        ListFileActivity a = list(start());
        tapRow(a, name, false);
        // 70 s of virtual time outlasts the longest default file (a_talk.wav, 65 s), so the chosen
        // file has ended and the end-of-track rule has acted.
        ms(70000);
        idle();
        // Gives the mini player's title and the highlighted rows while something plays, otherwise
        // "stopped".
        return ServiceMediaPlayer.isPlaying() ? text(a, R.id.tv_name_song) + " " + highlighted(a) : "stopped";
    }

    @Test
    public void endOfTrackFollowsAutoNextAndRepeatAll() throws Exception {
        // Newest first, the rows are C, b, a; a_talk.wav is the last row, so with both flags
        // playback wraps around to the top row, C_note.mp3.
        assertEquals("C_note.mp3 [C_note.mp3]", playToEnd(true, true, "a_talk.wav"));
    }

    @Test
    public void autoNextAloneStopsAfterTheLastRow() throws Exception {
        // Without repeat-all, auto-next past the last row stops playback.
        assertEquals("stopped", playToEnd(true, false, "a_talk.wav"));
    }

    @Test
    public void repeatAllAloneReplaysTheSameFile() throws Exception {
        // C_note.mp3 lasts 20 s, yet it is still the file playing after 70 s, so repeat-all alone
        // replays the same file.
        assertEquals("C_note.mp3 [C_note.mp3]", playToEnd(false, true, "C_note.mp3"));
    }

    @Test
    public void nothingAfterTheEndWithoutAutoNextOrRepeat() throws Exception {
        // With both flags off, b_memo.mp3 plays its 30 s once and playback stops.
        assertEquals("stopped", playToEnd(false, false, "b_memo.mp3"));
    }

    @Test
    public void rowMenuRenamesValidatesAndWarns() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        tapRow(a, "b_memo.mp3", true);
        Dialog menu = dialog();
        assertEquals("b_memo.mp3", ((android.widget.TextView) menu.findViewById(R.id.dialog_title)).getText().toString());
        clickIn(menu, R.id.dialog_rename);
        Dialog rename = dialog();
        EditText name = (EditText) rename.findViewById(R.id.edt_file_name);
        // The edit box shows the name without its extension.
        assertEquals("b_memo", name.getText().toString());
        // A slash makes the name invalid: a toast appears and the dialog stays open.
        name.setText("bad/name");
        clickIn(rename, R.id.btn_ok);
        assertEquals(a.getString(R.string.can_not_rename), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("a_talk");
        clickIn(rename, R.id.btn_ok);
        // ".mp3" is kept, so "a_talk.mp3" is free: renamed
        assertTrue(new File(folder(), "a_talk.mp3").exists());
        assertFalse(new File(folder(), "b_memo.mp3").exists());
        assertTrue(names(a).contains("a_talk.mp3"));
        assertFalse(rename.isShowing());

        tapRow(a, "a_talk.mp3", true);
        clickIn(dialog(), R.id.dialog_rename);
        rename = dialog();
        ((EditText) rename.findViewById(R.id.edt_file_name)).setText("C_note");
        clickIn(rename, R.id.btn_ok);
        // "C_note" plus the kept ".mp3" is an existing file, so a warning alert appears and the
        // file keeps its name.
        android.app.AlertDialog warning = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(a.getString(R.string.error_file_was_not_be_rename),
                shadowOf(warning).getMessage().toString());
        assertTrue(new File(folder(), "a_talk.mp3").exists());
    }

    @Test
    public void rowMenuDeletesToTheBinOrForGood() throws Exception {
        threeFiles();
        File sd = new File(app().getCacheDir(), "card/VoiceRecorder");
        rec(sd, "on_card.mp3", 10, T0 - 1, 1000);
        ListFileActivity a = list(start());
        // a card found while the list was in the background
        RecorderService.pathExtSDCard = sd.getPath();
        // Pausing and resuming makes the list reload and pick up the card folder set while it was
        // in the background.
        top.pause().resume();
        assertEquals(4, names(a).size());

        // bin on (default): moved to the recycle folder
        tapRow(a, "b_memo.mp3", true);
        clickIn(dialog(), R.id.dialog_delete);
        Dialog confirm = dialog();
        assertEquals("b_memo.mp3", ((android.widget.TextView) confirm.findViewById(R.id.name_file)).getText().toString());
        clickIn(confirm, R.id.btn_ok);
        assertTrue(new File(RecorderUtils.recycleDirectory, "b_memo.mp3").exists());
        assertFalse(names(a).contains("b_memo.mp3"));

        // With the bin off, delete removes the file outright and leaves no copy in the recycle
        // folder.
        RecorderPreference.setToggleTrash(app(), false);
        tapRow(a, "C_note.mp3", true);
        clickIn(dialog(), R.id.dialog_delete);
        clickIn(dialog(), R.id.btn_ok);
        assertFalse(new File(folder(), "C_note.mp3").exists());
        assertFalse(new File(RecorderUtils.recycleDirectory, "C_note.mp3").exists());

        // cancel keeps the file
        tapRow(a, "a_talk.wav", true);
        clickIn(dialog(), R.id.dialog_delete);
        clickIn(dialog(), R.id.btn_cancel);
        assertTrue(new File(folder(), "a_talk.wav").exists());

        // a file on the SD card gets its own dialog and is deleted for good
        RecorderPreference.setToggleTrash(app(), true);
        tapRow(a, "on_card.mp3", true);
        clickIn(dialog(), R.id.dialog_delete);
        Dialog card = dialog();
        // The first text beside the file name in the card dialog is the delete-for-good message.
        assertEquals(a.getString(R.string.list_delete_for_good), ((android.widget.TextView) ((android.view.ViewGroup) card.findViewById(R.id.name_file).getParent()).getChildAt(0)).getText().toString());
        clickIn(card, R.id.btn_ok);
        assertFalse(new File(sd, "on_card.mp3").exists());
        assertFalse(new File(RecorderUtils.recycleDirectory, "on_card.mp3").exists());
        assertEquals(Arrays.asList("a_talk.wav"), names(a));
    }

    @Test
    public void rowMenuDetailsPlayShareAndCut() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        File f = new File(folder(), "b_memo.mp3");
        tapRow(a, "b_memo.mp3", true);
        clickIn(dialog(), R.id.dialog_view_detail);
        Dialog d = dialog();
        assertEquals("b_memo.mp3", ((android.widget.TextView) d.findViewById(R.id.dialog_detail_name)).getText().toString());
        // The location is the storage label in brackets, then the full path.
        assertEquals("[" + a.getString(R.string.internal_storage) + "] " + f.getPath(),
                ((android.widget.TextView) d.findViewById(R.id.dialog_detail_location)).getText().toString());
        assertEquals(MainActivity.formatFileSize(300), ((android.widget.TextView) d.findViewById(R.id.dialog_detail_size)).getText().toString());
        assertEquals("00:30", ((android.widget.TextView) d.findViewById(R.id.dialog_detail_duration)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault()).format(new Date(T0 + 60000)),
                ((android.widget.TextView) d.findViewById(R.id.dialog_detail_time_creat)).getText().toString());

        tapRow(a, "b_memo.mp3", true);
        clickIn(dialog(), R.id.dialog_play);
        Intent player = nextIntent();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(f.getPath(), player.getStringExtra("EXTRACT_PATH_FILE_INFO"));
        // The row menu's Play passes the row index; b_memo.mp3 is row 1 in newest-first order.
        assertEquals(1, player.getIntExtra("EXTRACT_START_FILE", -1));

        tapRow(a, "b_memo.mp3", true);
        clickIn(dialog(), R.id.dialog_share);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));

        tapRow(a, "b_memo.mp3", true);
        clickIn(dialog(), R.id.dialog_cut);
        Intent cut = nextIntent();
        assertEquals(Intent.ACTION_EDIT, cut.getAction());
        assertEquals(f.getPath(), cut.getDataString());
        assertEquals("com.media.voicerecorder.ultimate.cutter.RingtoneEditActivity", cut.getComponent().getClassName());
        // the cutter's saved result opens in the player
        RecordingItem saved = new RecordingItem(rec(folder(), "b_memo_cut.mp3", 50, T0, 3000));
        shadowOf(a).receiveResult(cut, android.app.Activity.RESULT_OK, new Intent().putExtra("key_play_from_edit", saved));
        Intent opened = nextIntent();
        assertEquals(PlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The player receives the saved item itself in the extra, not only its path.
        assertEquals(saved, opened.getSerializableExtra("EXTRACT_FILE_INFO"));
    }

    @Test
    public void topBarActsOnThePlayingRowAndBackClosesLayersFirst() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        // nothing playing: the top bar does nothing
        click(a, R.id.btn_delete_top_bar);
        assertNull(dialog());
        tapRow(a, "b_memo.mp3", false);
        click(a, R.id.btn_rename_top_bar);
        assertEquals("b_memo", ((EditText) dialog().findViewById(R.id.edt_file_name)).getText().toString());
        clickIn(dialog(), R.id.btn_cancel);
        click(a, R.id.btn_share_top_bar);
        Intent send = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(folder(), "b_memo.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));
        click(a, R.id.btn_delete_top_bar);
        assertEquals("b_memo.mp3", ((android.widget.TextView) dialog().findViewById(R.id.name_file)).getText().toString());
        clickIn(dialog(), R.id.btn_cancel);

        click(a, R.id.btn_search_top_bar);
        click(a, R.id.image_menu);
        // One back tap closes both the search bar and the menu.
        click(a, R.id.btn_back);
        assertFalse(a.findViewById(R.id.layout_search).isShown());
        assertFalse(a.findViewById(R.id.layout_menu_option).isShown());
        click(a, R.id.image_menu);
        click(a, R.id.btn_back);
        assertFalse(a.findViewById(R.id.layout_menu_option).isShown());
        // Back with a layer open starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
        click(a, R.id.btn_back);
        Intent main = nextIntent();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The last back returns to the main screen with clear-task set, and playback stops.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(ServiceMediaPlayer.isPlaying());
    }

    @Test
    public void deleteSeveralNeedsASelectionThenDeletesEach() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        click(a, R.id.image_menu);
        click(a, R.id.layout_menu_delete);
        assertTrue(a.findViewById(R.id.layout_bottom_list).isShown());
        assertEquals(a.getString(R.string.dialog_delete), text(a, R.id.btn_ok_list));
        // Delete mode shows a checkbox on every row.
        assertEquals(View.VISIBLE, row(listView(a), 0).findViewById(R.id.checkbox).getVisibility());
        click(a, R.id.btn_ok_list);
        // Confirming with nothing ticked shows a toast instead of a dialog.
        assertEquals(a.getString(R.string.no_file_selected), ShadowToast.getTextOfLatestToast());

        row(listView(a), 0).findViewById(R.id.checkbox).performClick();
        // A row can be ticked through its checkbox or by tapping the row itself; here rows 0 and
        // 2, C_note.mp3 and a_talk.wav.
        row(listView(a), 2).performClick();
        click(a, R.id.btn_ok_list);
        Dialog d = dialog();
        // The count text carries a leading space.
        assertEquals(" 2", ((android.widget.TextView) d.findViewById(R.id.tv_number_file)).getText().toString());
        clickIn(d, R.id.tv_ok);
        assertEquals(Arrays.asList("b_memo.mp3"), names(a));
        // The bin is on by default, so both ticked files are moved to the recycle folder.
        assertTrue(new File(RecorderUtils.recycleDirectory, "C_note.mp3").exists());
        assertTrue(new File(RecorderUtils.recycleDirectory, "a_talk.wav").exists());

        click(a, R.id.btn_cancel_list);
        assertFalse(a.findViewById(R.id.layout_bottom_list).isShown());
        // Cancelling leaves delete mode and hides the checkboxes again.
        assertEquals(View.GONE, row(listView(a), 0).findViewById(R.id.checkbox).getVisibility());
    }

    @Test
    public void listFollowsSavesAndThePlayersRenameAndDelete() throws Exception {
        threeFiles();
        ListFileActivity a = list(start());
        // a recording (or a cut) saved: its row is inserted and the database reloads
        RecordingItem saved = new RecordingItem(rec(folder(), "new_rec.mp3", 10, T0 + 300000, 1000));
        // Inserting the saved item into the database is enough for the open list to show it, first
        // as the newest file.
        VoiceDatabase.getInstance(app()).insertVoice(saved);
        idle();
        assertEquals("new_rec.mp3", names(a).get(0));
        // in the player, opened from a row: one file renamed, another deleted
        tapRow(a, "a_talk.wav", true);
        clickIn(dialog(), R.id.dialog_play);
        Intent open = nextIntent();
        // The list is stopped by hand and the player built directly, so the list only refreshes
        // when it is restarted below.
        top.pause().stop();
        PlayerActivity p = org.robolectric.Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        idle();
        click(p, R.id.image_rename);
        ((EditText) dialog().findViewById(R.id.edt_file_name)).setText("z_talk");
        clickIn(dialog(), R.id.btn_ok);
        assertTrue(new File(folder(), "z_talk.wav").exists());
        p.finish();
        // Restarting and resuming the list is what makes it show the rename done in the player.
        top.restart().resume();
        idle();
        assertTrue(names(a).contains("z_talk.wav"));
        assertFalse(names(a).contains("a_talk.wav"));

        tapRow(a, "b_memo.mp3", true);
        clickIn(dialog(), R.id.dialog_play);
        open = nextIntent();
        top.pause().stop();
        p = org.robolectric.Robolectric.buildActivity(PlayerActivity.class, open).setup().get();
        idle();
        click(p, R.id.image_delete);
        clickIn(dialog(), R.id.btn_ok);
        top.restart().resume();
        idle();
        assertFalse(names(a).contains("b_memo.mp3"));
        // Three rows remain: new_rec.mp3, z_talk.wav and C_note.mp3.
        assertEquals(3, names(a).size());
    }
}
