/*
 * Drives the Firebase messaging service under Robolectric in two ways. A data message must post
 * exactly one notification, and its tap intent must reach the landing page. Once that page is laid
 * out and the main looper idles, the page must start the YouTube player with the message's id. A
 * new token must turn up in the backend's registered ids. Each test starts the backend first, and
 * the tear-down puts the server URL back from Config because the token test points
 * Settings.APP_SERVER_URL at the backend's push endpoint.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.lanrano.activity.LandingPage;
import com.lanrano.activity.YoutubePlayer;
import com.lanrano.gcm.Config;
import com.lanrano.services.MyFirebaseMessagingService;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A Firebase push message and a refreshed push token. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        // The field is set through the class, so it is shared by every test in the run; without
        // this reset the backend URL from the token test would carry into later tests.
        Settings.APP_SERVER_URL = Config.APP_SERVER_URL;
    }

    @Test
    public void messageNotifiesAndOpeningTheNotificationPlaysTheVideo() throws Exception {
        // The same map is later compared whole with the intent's related extra, so any key added
        // here must also survive that round trip.
        Map<String, String> data = new HashMap<>();
        data.put("id", "G6yyzyN9zHY");
        data.put("video_title", "Bollywood Songs Jukebox");
        data.put("video_type", "0");
        data.put("video_url", "https://www.youtube.com/watch?v=G6yyzyN9zHY");
        data.put("body", "A new video for you");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onMessageReceived(new RemoteMessage("sender", data, null));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("videos", notification.getChannelId());
        assertEquals("Bollywood Songs Jukebox", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("A new video for you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent is the one wrapped in the notification's PendingIntent, which is what a
        // tap would deliver.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(new ComponentName(service, LandingPage.class), opened.getComponent());
        // The related extra is JSON; decoding it with the service's own type and comparing it with
        // data checks that the whole payload is handed on, not just the fields shown in the
        // notification.
        Map<String, String> related = new Gson().fromJson(opened.getStringExtra("related"), MyFirebaseMessagingService.type);
        assertEquals(data, related);

        LandingPage landing = Robolectric.buildActivity(LandingPage.class, opened).setup().get();
        AppHost.layout(landing); // the pager creates CetegorizedList, whose checkIfNotify plays the video
        // Idling the main looper runs the posted work, so the player launch has happened before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent played = shadowOf(landing).getNextStartedActivity();
        assertEquals(new ComponentName(landing, YoutubePlayer.class), played.getComponent());
        assertEquals("G6yyzyN9zHY", Global.mapMain.get("id"));
    }

    @Test
    public void newTokenIsRegisteredWithThePushServer() throws Exception {
        Settings.APP_SERVER_URL = AppHost.backend.baseUrl() + "gcm/gcm.php?shareRegId=1";
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        service.onNewToken("abc");

        // The test waits through idleUntil until the backend lists the token, instead of checking
        // right after onNewToken returns.
        AppHost.idleUntil(() -> AppHost.backend.registeredIds().contains("abc"));
    }
}
