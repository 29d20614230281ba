package com.galrifen.bluelight.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galrifen.bluelight.R
import app.color.FilterManager
import app.language.AppEnvironment
import app.language.BaseCompanion
import app.logging.shouldFilterBeOn
import app.notification.BlueLightController
import app.notification.helper.NotificationHelper

class BootReceiver : BroadcastReceiver() {
    companion object : BaseCompanion() {
        
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {

            // Notifications are switched off before the schedule is rebuilt after reboot.
            NotificationHelper(context).setEnabled(false)

            // The schedule is reset before it is started again, so start runs on the reset state.
            ScheduleReceiver.resetSchedule()
            ScheduleReceiver.startSchedule()

            val serviceOn = AppEnvironment.getBooleanPref(context.getString(R.string.pref_key_blue_light_service), false)

            logger.info("Boot broadcast received!   ${shouldFilterBeOn(logger)}   ${FilterManager.ScheduleStatus.isActive()}  $serviceOn")

            // The filter is rescheduled only when it should be on now (with days selected: inside the
            // schedule's window, else: when the filter is on), on a scheduled day and with the
            // service preference on. That preference reads as false when unset.
            if (shouldFilterBeOn(logger) && FilterManager.ScheduleStatus.isActive() && serviceOn) {
                BlueLightController.BlueLightScheduler.schedule(isRapidChange = true)
            }

        }
    }

}
