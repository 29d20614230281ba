package app.notification

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import androidx.core.content.ContextCompat
import app.bluelight.core.utils.FilterIsOnChangedEvent
import app.color.FilterManager
import app.language.AppEnvironment
import app.language.PermissionHandler
import app.language.PermissionRequester
import com.galrifen.bluelight.R
import com.galrifen.bluelight.filter.FilterService
import com.galrifen.bluelight.widget.SwitchAppWidgetProvider

/**
 * The commands FilterService carries out: each is an intent to the service, which animates the
 * overlay over the command's duration and reports the animation back here.
 */
enum class BlueLightController(private val fadeMillis: Long) {
    ON(1000),
    OFF(1000),
    /** Takes the filter away for a screenshot without turning it off. */
    PAUSE(100),
    RESUME(100);

    val isOff get() = this == OFF || this == PAUSE

    fun duration() = fadeMillis

    fun createIntent(): Intent = Intent(AppEnvironment.appContext, FilterService::class.java).putExtra(commandKey, name)

    /** ON is not sent without the overlay permission: the service could neither draw nor go to the foreground. */
    fun execute() {
        if (this == ON && !PermissionRequester.OverlayPermission.isGranted()) return
        if (this == ON) ContextCompat.startForegroundService(AppEnvironment.appContext, createIntent())
        else AppEnvironment.appContext.startService(createIntent())
    }

    fun onAnimationStart(svc: FilterService) {
        if (this == ON || this == RESUME) {
            val changed = !AppEnvironment.filterEnabled
            svc.startForegroundNotification(true)
            if (changed && !previewing) filterChanged(true)
        }
    }

    fun onAnimationEnd(svc: FilterService) {
        if (this == OFF) {
            AppEnvironment.filterEnabled = false
            svc.stopForeground(true)
            svc.stopSelf()
            if (!previewing) filterChanged(false)
            previewing = false
        }
    }

    fun onAnimationCancel(svc: FilterService) {}

    fun onAnimationRepeat(svc: FilterService) {}

    companion object {
        private const val commandKey = "bluelightfilter.bundle.key.COMMAND"
        private var previewing = false

        /** Turns the filter on or off; off is sent only to a running filter. */
        fun setState(on: Boolean) {
            previewing = false
            if (on) ON.execute() else if (FilterManager.isFilterOn()) OFF.execute()
        }

        /**
         * While a seek bar is held the filter shows even when it is off, as a preview that the
         * screen is not told about; releasing the bar takes it away again.
         */
        fun setEnabled(enabled: Boolean) {
            if (enabled && !FilterManager.isFilterOn() && PermissionRequester.OverlayPermission.isGranted()) {
                previewing = true
                ON.execute()
            } else if (!enabled && previewing) {
                OFF.execute()
            }
        }

        /** The service switch follows the filter, so the main screen opens showing its real state. */
        private fun filterChanged(on: Boolean) {
            PermissionHandler.post(FilterIsOnChangedEvent())
            val context = AppEnvironment.appContext
            AppEnvironment.setBooleanPref(context.getString(R.string.pref_key_blue_light_service), on)
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, SwitchAppWidgetProvider::class.java))
            if (ids.isNotEmpty()) context.sendBroadcast(
                Intent(context, SwitchAppWidgetProvider::class.java)
                    .setAction("com.galrifen.bluelight.action.APPWIDGET_UPDATE")
                    .putExtra("com.galrifen.bluelight.action.APPWIDGET_EXTRA_POWER", on)
            )
        }
    }

    /** Turns the schedule, the widget and the service's intents into commands. */
    object BlueLightScheduler {
        fun fromIntent(intent: Intent) = valueOf(intent.getStringExtra(commandKey) ?: ON.name)

        /** Puts the filter where the schedule says it should be now. */
        fun schedule(isRapidChange: Boolean = false) {
            setState(FilterManager.isScheduleEnabled() && FilterManager.ScheduleStatus.isActive() && FilterManager.ScheduleStatus.isWithinSchedule())
        }

        fun setFilterEnabled(enabled: Boolean) = setState(enabled)

        fun setScheduleActive(active: Boolean) = setState(active)
    }
}
