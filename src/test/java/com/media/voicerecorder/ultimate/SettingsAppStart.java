package com.media.voicerecorder.ultimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Opens the app's screens the way a user does, from the launcher activity on. */
final class SettingsAppStart {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void reset() {
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        RecorderService.setRecording(false);
        RecorderService.pathLocationTemp = null;
        RecorderService.pathExtSDCard = null;
        // 400 MB free, so a recording may start
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
    }

    static MainActivity main() {
        reset();
        Robolectric.buildActivity(ActivityFake.class).setup();
        return next(MainActivity.class);
    }

    /** builds the activity of the next started intent, which must be of class c */
    static <T extends Activity> T next(Class<T> c) {
        Intent intent = nextIntent();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    static Intent nextIntent() {
        idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    static SettingActivity settings() {
        MainActivity main = main();
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        main.findViewById(R.id.tab_setting).performClick();
        return next(SettingActivity.class);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void clickInDialog(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the shown folder-tree row whose label starts with label, or null */
    static TextView node(Activity a, String label) {
        return find(a.findViewById(R.id.container), label);
    }

    private static TextView find(View v, String label) {
        if (v.getId() == R.id.node_value && v.isShown() && ((TextView) v).getText().toString().startsWith(label)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the folder-tree row whose label starts with label */
    static void tap(Activity a, String label) {
        View v = node(a, label);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** a row's own button (add or delete) */
    static View rowButton(Activity a, String label, int id) {
        return ((View) node(a, label).getParent()).findViewById(id);
    }

    /** the mail a chooser carries: mailto the support address, with the subject given */
    static void assertMail(Intent chooser, String subject) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals(subject + " voicerecorder5 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
