package app.notification

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import androidx.core.content.ContextCompat
import app.bluelight.core.utils.FilterIsOnChangedEvent
import app.color.FilterManager
import app.language.AppEnvironment
import app.language.AppEventBus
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

    /**
     * ON is not sent without the overlay permission: the service could neither draw nor go to the
     * foreground. A command of the schedule says so, and leaves the user's service switch as it is.
     */
    fun execute(scheduled: Boolean = false) {
        if (this == ON && !PermissionRequester.OverlayPermission.isGranted()) return
        val intent = createIntent().putExtra(scheduledKey, scheduled)
        if (this == ON) ContextCompat.startForegroundService(AppEnvironment.appContext, intent)
        else AppEnvironment.appContext.startService(intent)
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
        private const val scheduledKey = "bluelightfilter.bundle.key.SCHEDULED"
        private var previewing = false
        /** Whether the command the service carries out now came from the schedule. */
        private var scheduled = false

        /** Turns the filter on or off; off is sent only to a running filter. */
        fun setState(on: Boolean, scheduled: Boolean = false) {
            previewing = false
            if (on) ON.execute(scheduled) else if (FilterManager.isFilterOn()) OFF.execute(scheduled)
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

        /**
         * The service switch follows the user's own changes (widget, notification), so the main
         * screen shows them; the schedule's changes leave the switch alone and only redraw the widget.
         */
        private fun filterChanged(on: Boolean) {
            val context = AppEnvironment.appContext
            if (!scheduled) {
                AppEventBus.post(FilterIsOnChangedEvent())
                AppEnvironment.setBooleanPref(context.getString(R.string.pref_key_blue_light_service), on)
            }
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
            .also { scheduled = intent.getBooleanExtra(scheduledKey, false) }

        /** Puts the filter where the schedule says it should be now. */
        fun schedule(isRapidChange: Boolean = false) {
            setState(FilterManager.isScheduleEnabled() && FilterManager.ScheduleStatus.isActive() && FilterManager.ScheduleStatus.isWithinSchedule(), scheduled = true)
        }

        fun setFilterEnabled(enabled: Boolean) = setState(enabled)

        fun setScheduleActive(active: Boolean) = setState(active, scheduled = true)
    }
}
