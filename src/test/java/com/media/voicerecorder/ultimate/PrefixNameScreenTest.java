/*
 * Exercises the prefix-name screen opened from settings: choosing prefix or default naming,
 * entering and validating a prefix, the ask-for-new-name checkbox, and the result passed back to
 * settings. Each test taps the settings row, takes the started intent with nextIntent and builds
 * PrefixNameActivity from it. Because the two activities are built separately, the test hands the
 * result intent to settings itself with receiveResult. Stored values are read through
 * RecorderPreference, and two tests start a recording from MainActivity to see which file name the
 * prefix setting produces.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PrefixNameScreenTest {

    /**
     * Fills the prefix field of the latest dialog and presses OK on that same dialog.
     */
    private static void typeAndOk(String name) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edt_prefix_name)).setText(name);
        clickIn(d, R.id.btn_ok);
    }

    @Test
    public void prefixIsStoredShownInSettingsAndNamesTheNextRecording() {
        SettingActivity s = settings();
        click(s, R.id.layout_prefix_file);
        Intent request = nextIntent();
        // The example line reuses the settings screen's default file name.
        PrefixNameActivity p = Robolectric.buildActivity(PrefixNameActivity.class, request).setup().get();
        assertEquals("Example: " + s.defaultFileName, text(p, R.id.tv_default));

        // Choosing prefix stores the prefix flag at once and opens the name dialog.
        click(p, R.id.rad_button_prefix);
        assertTrue(RecorderPreference.getIsPrefix(p));
        typeAndOk("Meeting");
        assertTrue(p.isFinishing());
        // OK finishes the screen and returns the prefix under prefix_name, which settings then
        // shows as "Prefix: Meeting".
        Intent result = shadowOf(p).getResultIntent();
        assertEquals("Meeting", result.getStringExtra("prefix_name"));
        shadowOf(s).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("Prefix: Meeting", text(s, R.id.tv_prefix_settings));

        click(s, R.id.btn_back_settings);
        click(next(MainActivity.class), R.id.btn_record_start);
        // A new prefix starts its counter at 1, so the first recording is named Meeting_1.mp3.
        assertTrue(RecorderService.getFilePath().endsWith("/Meeting_1.mp3"));
    }

    @Test
    public void prefixChosenButNoneStoredRecordsUnderTheTimeStamp() {
        SettingActivity s = settings();
        click(s, R.id.layout_prefix_file);
        PrefixNameActivity p = Robolectric.buildActivity(PrefixNameActivity.class, nextIntent()).setup().get();
        click(p, R.id.rad_button_prefix);
        // Cancel leaves the prefix flag on but stores no prefix. The recording then gets a
        // time-stamp name: a four-digit year followed by five underscore-joined two-digit fields.
        clickIn(dialog(), R.id.btn_cancel);
        assertTrue(RecorderPreference.getIsPrefix(p));
        click(s, R.id.btn_back_settings);
        click(next(MainActivity.class), R.id.btn_record_start);
        String name = new File(RecorderService.getFilePath()).getName();
        assertTrue(name, name.matches("\\d{4}(_\\d\\d){5}\\.mp3"));
    }

    @Test
    public void invalidNameIsRefusedAndCounterRestartsOnlyForANewPrefix() {
        SettingActivity s = settings();
        // The prefix Meeting with counter 5 is set in advance so the test can see when the counter
        // is reset.
        RecorderPreference.setPrefixFile(s, "Meeting");
        RecorderPreference.setCountPrefixFile(s, 5);
        click(s, R.id.layout_prefix_file);
        Intent request = nextIntent();
        PrefixNameActivity p = Robolectric.buildActivity(PrefixNameActivity.class, request).setup().get();
        click(p, R.id.rad_button_prefix);
        // A slash makes the name invalid. A toast is shown, the stored prefix stays Meeting, and
        // the screen stays open.
        typeAndOk("a/b");
        assertEquals(s.getString(R.string.can_not_rename), ShadowToast.getTextOfLatestToast());
        assertEquals("Meeting", RecorderPreference.getPrefixFile(s));
        assertFalse(p.isFinishing());
        // Entering the same prefix again keeps the counter at 5.
        typeAndOk("Meeting");
        assertEquals(5, RecorderPreference.getCountPrefixFile(s));

        // A second screen built from the same request shows the stored prefix in its example.
        PrefixNameActivity again = Robolectric.buildActivity(PrefixNameActivity.class, request).setup().get();
        assertEquals("Example: Meeting_1, Meeting_2, Meeting_3,...", text(again, R.id.tv_example_prefix));
        click(again, R.id.ln_edit);
        // A different prefix replaces the stored one and resets the counter to 1.
        typeAndOk("Talk");
        assertEquals("Talk", RecorderPreference.getPrefixFile(s));
        assertEquals(1, RecorderPreference.getCountPrefixFile(s));
    }

    @Test
    public void askToggleBackAndDefaultReturnToSettings() {
        SettingActivity s = settings();
        RecorderPreference.setIsPrefix(s, true);
        RecorderPreference.setPrefixFile(s, "Rec");
        click(s, R.id.layout_prefix_file);
        Intent request = nextIntent();
        PrefixNameActivity p = Robolectric.buildActivity(PrefixNameActivity.class, request).setup().get();
        TextView ask = p.findViewById(R.id.check_box_ask);
        // The starting value is read instead of assumed, so the check holds whatever was stored.
        // The tap must flip it, and the drawable is compared by the resource it was created from.
        boolean asking = RecorderPreference.getAskForNewName(p);
        click(p, R.id.check_box_ask);
        assertEquals(!asking, RecorderPreference.getAskForNewName(p));
        assertEquals(asking ? R.drawable.ic_check_box : R.drawable.ic_uncheck_box,
                shadowOf(ask.getCompoundDrawables()[0]).getCreatedFromResId());

        // Back also returns the stored prefix, here Rec, as the result, just as OK does.
        click(p, R.id.iv_back);
        assertEquals("Rec", shadowOf(p).getResultIntent().getStringExtra("prefix_name"));
        shadowOf(s).receiveResult(request, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals("Prefix: Rec", text(s, R.id.tv_prefix_settings));

        PrefixNameActivity again = Robolectric.buildActivity(PrefixNameActivity.class, request).setup().get();
        // Picking default clears the prefix flag and finishes at once. Settings then shows its
        // default file name instead of a prefix.
        click(again, R.id.rad_button_default);
        assertFalse(RecorderPreference.getIsPrefix(s));
        assertTrue(again.isFinishing());
        shadowOf(s).receiveResult(request, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals(s.defaultFileName, text(s, R.id.tv_prefix_settings));
    }
}
