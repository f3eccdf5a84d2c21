/*
 * Fills Global.mapMain with a space-padded "utubekey" and title plus a page URL, then opens
 * DailyMotionVP. It checks the trimmed title, a loaded URL containing the id, a share that carries
 * the page URL, and a close click that finishes the activity.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.lanrano.utils.Global;
import com.lanrano.utils.dailymotion.DMWebVideoView;
import com.lanrano.utils.dailymotion.DailyMotionVP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Dailymotion player screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyMotionPlayerTest {

    private static final String URL = "https://www.dailymotion.com/video/x7tgad0";

    @Before
    public void setUp() {
        AppHost.reset();
        // The surrounding spaces check that the screen trims both values before using them.
        Global.mapMain.put("utubekey", " x7tgad0 ");
        Global.mapMain.put("video_title", " Street Dance Final ");
        Global.mapMain.put("video_url", URL);
    }

    @Test
    public void showsTheTitlePlaysTheVideoSharesItAndCloses() {
        DailyMotionVP player = Robolectric.buildActivity(DailyMotionVP.class).setup().get();

        assertEquals("Street Dance Final", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        DMWebVideoView video = player.findViewById(R.id.dmWebVideoView);
        assertTrue(shadowOf(video).getLastLoadedUrl().contains("/video/x7tgad0?"));

        player.findViewById(R.id.facebook).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        // Accepts either share form: a view intent whose "u" query parameter holds the URL, or a
        // send intent with the URL as its text.
        String shared = Intent.ACTION_VIEW.equals(share.getAction())
                ? Uri.parse(share.getDataString()).getQueryParameter("u")
                : share.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(URL, shared);

        assertFalse(player.isFinishing());
        player.findViewById(R.id.finish).performClick();
        assertTrue(player.isFinishing());
    }
}
