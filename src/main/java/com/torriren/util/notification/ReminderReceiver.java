/*
 * Posts the daily reminder when the alarm set by NotificationHelper fires. onReceive first makes
 * sure the package-named channel exists on Android 8 and later, then builds a PendingIntent that
 * opens HomeActivity, and finally posts an auto-cancelling notification under
 * REMINDER_REQUEST_CODE. Because that id is fixed, a new day's reminder replaces one still showing
 * instead of stacking next to it.
 */
package com.torriren.util.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.torriren.R;
import com.torriren.activity.HomeActivity;

/**
 * Woken by the daily alarm of NotificationHelper; posts the reminder, which opens the app.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The app's one channel, named after the package as BIBApplication names it.
        String channelId = context.getPackageName();
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // An existing channel is left as it is, so settings the user has changed on it stay.
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        Intent open = new Intent(context, HomeActivity.class);
        // CLEAR_TOP brings an already running HomeActivity to the front and drops any screens
        // above it.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This shares its request code with the alarm's broadcast, but an activity PendingIntent
        // and a broadcast one never match each other, so the two do not collide.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NotificationHelper.REMINDER_REQUEST_CODE, open,
                NotificationHelper.immutable(PendingIntent.FLAG_UPDATE_CURRENT));
        // setAutoCancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.lbl_reminder_message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        NotificationManagerCompat.from(context).notify(NotificationHelper.REMINDER_REQUEST_CODE, builder.build());
    }
}
