/*
 * Checks that canOpenIntents answers each requested intent separately against a fake player
 * registered in Robolectric's package manager. The handler gets a WebViewHost made as a dynamic
 * proxy, which captures the JSON passed to sendJsonMessage and returns the application from every
 * call.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.util.Collections;

import unnamed.MessageHandlers;
import unnamed.WebViewHost;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlersTest {

    @Test
    public void canOpenIntentsMatchesDataUriAndMimeTypeTogether() throws Exception {
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("audio/mpeg");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(player);
        // Registering both the activity and its filter lets intent resolution find the player.
        pm.addIntentFilterForActivity(player, filter);
        // A one-slot array lets the lambda hand the reply back to the test.
        JSONObject[] reply = new JSONObject[1];
        WebViewHost host = (WebViewHost) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebViewHost.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendJsonMessage")) {
                        // The reply is the second argument; the first is not looked at.
                        reply[0] = (JSONObject) args[1];
                    }
                    // Every call returns app(), so a handler asking for a Context gets one; for a
                    // void method the value is dropped.
                    return app();
                });
        // Both entries share a URI and action and differ only in MIME type, so only "song" matches
        // the filter's audio/mpeg.
        MessageHandlers.canOpenIntents.handle(host, Collections.singletonMap("data", "{\"intents\":["
                + "{\"id\":\"song\",\"u\":\"content://media/1\",\"i\":\"android.intent.action.VIEW\",\"m\":\"audio/mpeg\"},"
                + "{\"id\":\"text\",\"u\":\"content://media/1\",\"i\":\"android.intent.action.VIEW\",\"m\":\"text/plain\"}]}"));
        assertTrue(reply[0].getBoolean("song"));
        assertFalse(reply[0].getBoolean("text"));
    }
}
