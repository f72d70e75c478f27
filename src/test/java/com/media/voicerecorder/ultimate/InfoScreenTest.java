/*
 * Robolectric tests of the info screen reached through the main screen's info tab. They cover its
 * name-and-version text, the three mail links, sharing the app, the privacy page, the remove-ads
 * toast and the back button. Each link tap is followed by reading the next started intent, so each
 * check sees only what that tap produced.
 */
package com.media.voicerecorder.ultimate;

import static com.media.voicerecorder.ultimate.AppKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoScreenTest {

    /**
     * Goes through main(), so each call starts from a cleared process.
     */
    private static InfoActivity info() {
        click(main(), R.id.tab_info_app);
        return next(InfoActivity.class);
    }

    @Test
    public void showsNameAndVersionAndSendsTheMails() {
        InfoActivity i = info();
        assertEquals("Voice Recorder (1.0)", text(i, R.id.app_info_content));
        click(i, R.id.tv_feedback);
        assertMail(nextIntent(), "Feedback and suggestions");
        click(i, R.id.layout_report_problem);
        assertMail(nextIntent(), "Report a problem");
        click(i, R.id.layout_report_translate);
        assertMail(nextIntent(), "Report a translation error");
    }

    @Test
    public void shareAndPrivacyPolicy() {
        InfoActivity i = info();
        click(i, R.id.layout_share_app);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the literal app name, a space and the link string resource.
        assertEquals("Voice Recorder " + i.getString(R.string.share_app_link), send.getStringExtra(Intent.EXTRA_TEXT));

        click(i, R.id.layout_privacy_policy);
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(i.getString(R.string.privacy_policy_url), view.getDataString());
    }

    @Test
    public void removeAdsStaysUnpaidAndBackCloses() {
        InfoActivity i = info();
        click(i, R.id.layout_remove_ads);
        // Only the toast is checked; the test expects the unpaid text here.
        assertEquals(i.getString(R.string.remove_ads_unpaid), ShadowToast.getTextOfLatestToast());
        click(i, R.id.btn_back_information);
        assertTrue(i.isFinishing());
    }
}
