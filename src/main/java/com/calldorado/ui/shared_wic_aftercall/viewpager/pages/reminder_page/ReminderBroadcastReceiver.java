package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ad.mopub.ButtonLabels;

import com.calldorado.android.R;

/**
 * A reminder's alarm: shows the reminder as a notification.
 */
public class ReminderBroadcastReceiver extends BroadcastReceiver {
    static final String CHANNEL = "cdo_reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.cdo_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(intent.getIntExtra("reminder_id", 0), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.cdo_ic_reminder)
                .setContentTitle(ButtonLabels.getInstance(context).createReminderLabel)
                .setContentText(intent.getStringExtra("reminder_content"))
                .setAutoCancel(true)
                .build());
    }

    /** Sets the reminder's alarm, as the reminder page does. */
    public static void schedule(Context context, ReminderItem item) {
        Intent intent = new Intent(context, ReminderBroadcastReceiver.class)
                .putExtra("reminder_content", item.getTitle()).putExtra("reminder_id", item.getReminderId());
        PendingIntent alarm = PendingIntent.getBroadcast(context, item.getReminderId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, item.getTime(), alarm);
    }
}
