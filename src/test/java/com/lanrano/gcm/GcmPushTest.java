/*
 * Checks the GCM path under Robolectric. A RECEIVE broadcast to GcmBroadcastReceiver must start
 * GCMNotificationIntentService while holding a wake lock, which handling the intent then releases.
 * newNotification must post under one NOTIFICATION_ID with a tap intent equal to the static
 * resultIntent, except for the FRIEND-REGISTER type, whose notification has no tap intent. setUp
 * resets AppHost and keeps the application and its notification manager.
 */
package com.lanrano.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.lanrano.AppHost;
import com.lanrano.activity.LandingPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** A GCM push wakes the service, which releases the wake lock; notifications it posts. */
@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushStartsTheServiceWhichReleasesTheWakeLock() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(Config.MESSAGE_KEY, "hello")
                .setClass(app, GcmBroadcastReceiver.class); // the receiver is declared in the manifest

        // Idling the main looper delivers the broadcast before the started service is read.
        app.sendOrderedBroadcast(push, null);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, GCMNotificationIntentService.class), started.getComponent());
        // The wake lock is still held after the receiver returns, so releasing it is left to the
        // service.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        // onHandleIntent is called directly with the started intent, so the release happens on the
        // test thread and can be checked right after.
        Robolectric.buildService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);

        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void newNotificationShowsItsTitleAndMessageAndOpensResultIntentExceptForFriendRegistration() {
        // resultIntent is static and is read when the notification is posted, so it is set first;
        // filterEquals ignores extras, so the from extra is checked separately.
        GCMNotificationIntentService.resultIntent = new Intent(app, LandingPage.class).putExtra("from", "push");

        GCMNotificationIntentService.newNotification(app, "COMMENT", "Title", "Message", "", "");

        Notification notification = shadowOf(manager).getNotification(GCMNotificationIntentService.NOTIFICATION_ID);
        assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Message", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(opened.filterEquals(GCMNotificationIntentService.resultIntent));
        assertEquals("push", opened.getStringExtra("from"));

        GCMNotificationIntentService.newNotification(app, "FRIEND-REGISTER", "Title", "Message", "", "");

        // The count stays at one because the second post reuses NOTIFICATION_ID and replaces the
        // first notification.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertNull(shadowOf(manager).getNotification(GCMNotificationIntentService.NOTIFICATION_ID).contentIntent);
    }
}
