package com.galrifen.bluelight.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.color.FilterManager
import app.language.AppEnvironment
import app.language.BaseCompanion
import app.notification.BlueLightController
import com.galrifen.bluelight.R
import java.util.Calendar

/**
 * The schedule's alarms: at the start time the filter turns on, at the stop time it turns off, on
 * the selected days and while the service is switched on. Each alarm arms itself again for its
 * next time.
 */
class ScheduleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val start = intent.action == actionStart
        logger.info("Schedule alarm: ${intent.action}")
        if (FilterManager.ScheduleStatus.isActive() && AppEnvironment.getBooleanPref(context.getString(R.string.pref_key_blue_light_service), false)) {
            BlueLightController.setState(start, scheduled = true)
        }
        if (start) startAlarm() else scheduleNext()
    }

    companion object : BaseCompanion() {
        private const val actionStart = "com.galrifen.bluelight.action.SCHEDULE_START"
        private const val actionStop = "com.galrifen.bluelight.action.SCHEDULE_STOP"

        /** Arms the alarm at the next start time. */
        fun startAlarm() = arm(actionStart, FilterManager.ScheduleStatus.startTime)

        /** Arms the alarm at the next stop time. */
        fun scheduleNext() = arm(actionStop, FilterManager.ScheduleStatus.stopTime)

        fun cancelAlarm() {
            alarmManager().cancel(pendingIntent(actionStart))
            alarmManager().cancel(pendingIntent(actionStop))
        }

        fun resetSchedule() = cancelAlarm()

        fun startSchedule() {
            startAlarm()
            scheduleNext()
        }

        fun rescheduleStart() = startAlarm()

        fun rescheduleStop() = scheduleNext()

        /** The next moment at the given "H:mm", today if it is still ahead, else tomorrow. */
        fun nextTime(time: String, now: Calendar = Calendar.getInstance()): Calendar {
            val next = now.clone() as Calendar
            next.set(Calendar.HOUR_OF_DAY, time.substringBefore(':').toInt())
            next.set(Calendar.MINUTE, time.substringAfter(':').toInt())
            next.set(Calendar.SECOND, 0)
            next.set(Calendar.MILLISECOND, 0)
            if (!next.after(now)) next.add(Calendar.DAY_OF_MONTH, 1)
            return next
        }

        private fun arm(action: String, time: String) {
            alarmManager().set(AlarmManager.RTC_WAKEUP, nextTime(time).timeInMillis, pendingIntent(action))
        }

        private fun alarmManager() = AppEnvironment.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        private fun pendingIntent(action: String): PendingIntent = PendingIntent.getBroadcast(
            AppEnvironment.appContext, 0,
            Intent(AppEnvironment.appContext, ScheduleReceiver::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
