package com.torriren.util.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * The local daily reminder: an RTC alarm that repeats once a day and wakes ReminderReceiver,
 * which posts the notification.
 */
public class NotificationHelper {

    public static final int REMINDER_REQUEST_CODE = 2673;
    private static final int REMINDER_HOUR = 18;

    /**
     * (Re)arms the reminder for the next 18:00 local time and every day after. Arming it again
     * replaces the earlier alarm.
     */
    public static void scheduleRepeatingRTCNotification(Context context) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(AlarmManager.RTC, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE, new Intent(context, ReminderReceiver.class), immutable(PendingIntent.FLAG_UPDATE_CURRENT)));
        }
    }

    static int immutable(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
}
