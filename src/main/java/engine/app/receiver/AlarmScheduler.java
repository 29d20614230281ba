package engine.app.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the engine's two repeating alarms when it starts: the push check (FirebaseAlarmReceiver)
 * and the topic check (TopicAlarmReceiver).
 */
public class AlarmScheduler {

    public static void schedule(Context context) {
        schedule(context, FirebaseAlarmReceiver.class);
        schedule(context, TopicAlarmReceiver.class);
    }

    private static void schedule(Context context, Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with an Intent naming the receiver class gives one PendingIntent per
        // receiver, so calling this again replaces that receiver's alarm instead of adding a
        // second one.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The first run comes fifteen minutes after start, then roughly every twelve hours; RTC
        // alarms do not wake a sleeping device.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_HALF_DAY, pending);
    }
}
