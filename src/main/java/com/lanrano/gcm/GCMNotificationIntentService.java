/*
 * Builds and posts status-bar notifications for push messages. GcmBroadcastReceiver starts this
 * service with a wake lock; onHandleIntent reads the extras and then releases that lock. The
 * static newNotification picks a large icon and tap action from the tag, increments the shared
 * Settings.NOTIFICATION_COUNT string, and posts under NOTIFICATION_ID. sendNotification posts a
 * big-text notification that opens LandingPage under the same ID, so each post from either path
 * replaces the one before.
 */
package com.lanrano.gcm;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.lanrano.R;
import com.lanrano.activity.LandingPage;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;

import java.util.HashMap;

public class GCMNotificationIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    public static final String TAG = "GCMNotificationIntentService";
    public static HashMap<String, Object> hTag = new HashMap<>();
    /**
     * Shared across calls: newNotification pushes it onto the back stack for every tag not
     * containing FRIEND-REGISTER, so callers must set it before posting such a notification.
     */
    public static Intent resultIntent;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    /**
     * Synchronized on the class so concurrent callers cannot interleave the read, increment and
     * write of NOTIFICATION_COUNT. Tags are matched with contains, so a tag such as "X-LIKE-IMAGE"
     * also takes the image branch.
     */
    public static synchronized void newNotification(Context context, String tag,
                                                    String Title, String Message, String FromImage, String LinkType) {
        Utils.e("GCMNotification 51", "newNotification" + tag);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_action_search);
        // Image tags use Settings.tempBitmap as the large icon when one is set, and fall back to
        // the decoded search icon otherwise.
        if (tag.contains("COMMENT-IMAGE") || tag.contains("LIKE-IMAGE")) {
            if (Settings.tempBitmap != null) {
                Utils.e("GCMNotificationService 112", "LIKE-IMAGE");
                builder.setSmallIcon(R.drawable.ic_action_search)
                        .setContentTitle(Title)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setLargeIcon(Settings.tempBitmap)
                        .setContentText(Message);
            } else {
                Utils.e("GCMNotificationService 122", "LIKE-IMAGE");
                Utils.e("GCMNotificationService 122", "LIKE-IMAGE");
                builder.setSmallIcon(R.drawable.ic_action_search)
                        .setContentTitle(Title)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setLargeIcon(icon)
                        .setContentText(Message);
            }
        } else {
            builder.setSmallIcon(R.drawable.ic_action_search)
                    .setContentTitle(Title)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setLargeIcon(icon)
                    .setContentText(Message);
        }

        // An empty count is treated as "0" so that parseInt does not throw on an empty string: ""
        // becomes "0" and then "1", while "4" becomes "5". Any other non-numeric value still makes
        // parseInt throw NumberFormatException.
        if (Settings.NOTIFICATION_COUNT.length() == 0) {
            Settings.NOTIFICATION_COUNT = "0";
        }
        Settings.NOTIFICATION_COUNT = String.valueOf(Integer.parseInt(Settings.NOTIFICATION_COUNT) + 1);
        Utils.e("Settings.NOTIFICATION_COUNT", "" + Settings.NOTIFICATION_COUNT);
        TaskStackBuilder stackBuilder = TaskStackBuilder
                .create(context);
        // FRIEND-REGISTER notifications get no content intent at all.
        if (!tag.contains("FRIEND-REGISTER")) {
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with those of the latest resultIntent.
            builder.setContentIntent(stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT));

        }

        Utils.e("GCMNotificationService 163", "" + Settings.NOTIFICATION_COUNT);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Utils.e("GCMNotificationService 164", "" + Settings.NOTIFICATION_COUNT);
        Notification notification = builder.build();
        Utils.e("GCMNotificationService 165", "noti :" + notification);
        // Adds the auto-cancel bit so the notification is removed once the user taps it.
        notification.flags = notification.flags + Notification.FLAG_AUTO_CANCEL;
        Utils.e("GCMNotificationService 166", "" + Settings.NOTIFICATION_COUNT);
        // The fixed ID makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(NOTIFICATION_ID, notification);
        Utils.e("GCMNotificationService 167", "" + notification);
    }

    public static void viewNotificationContent(final Context context) {
    }


    /**
     * Runs on the IntentService worker thread for each intent started by GcmBroadcastReceiver.
     * completeWakefulIntent comes last, after the extras have been read.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent) {
// Extract the extras from the intent
        new Utils(this);
        Bundle extras = intent.getExtras();
        Log.e("", "----------- PUSH COMEs-----------");
        Log.e("", "----------- PUSH COMEs-----------");
        extras.isEmpty();  // has effect of unparcelling Bundle
// Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    @SuppressLint("LongLogTag")
    private void sendNotification(String msg) {
        Log.d(TAG, "Preparing to send notification...: " + msg);
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        new Global();

        Intent notificationIntent = new Intent(this, LandingPage.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message.
        PendingIntent intent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_action_search)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg))
                        .setContentText(msg);

        mBuilder.setContentIntent(intent);
        // Uses the same ID as newNotification, so the two paths overwrite each other's
        // notifications.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        Log.d(TAG, "Notification sent successfully.");
    }
}
