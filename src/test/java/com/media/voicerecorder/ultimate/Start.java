/*
 * Boots the app under Robolectric with native graphics and the runtime permissions already
 * granted, then builds ActivityFake with the app's launch intent and builds MainActivity from the
 * intent ActivityFake started. After running pending main-thread work, it lays out the window's
 * decor view at 720 by 1280 pixels, draws it into a bitmap and writes it as a PNG under
 * target/screens.
 */
package com.media.voicerecorder.ultimate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 *  Starts the app on Robolectric as a user would and saves a screenshot of its first screen:
 *  mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the system prompt asks for
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(ActivityFake.class, launch).setup();
        // Robolectric only records startActivity calls and does not run the started activity, so
        // the intent that ActivityFake fired during setup is taken here and MainActivity is built
        // from it by hand.
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs work posted to the main thread during setup, so the screen is drawn in its settled
        // state.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = main.getWindow().getDecorView();
        // The decor view is measured and laid out explicitly at exactly the bitmap's size, so the
        // drawing fills one fixed phone-sized frame.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/main.png");
        // The path is relative to the working directory, and the result of mkdirs is ignored, so a
        // failure only shows as an exception from FileOutputStream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of " + main.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }
}
