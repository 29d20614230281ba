package com.galrifen.bluelight.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.language.AppEnvironment
import app.language.BaseCompanion
import app.notification.BlueLightController
import com.galrifen.bluelight.R

/**
 * Home-screen widget with one button. Clicks come back to this receiver as a toggle broadcast, and
 * an update broadcast carries the filter state used to redraw the icon.
 */
class SwitchAppWidgetProvider : AppWidgetProvider() {
    companion object  : BaseCompanion() {
        // Pending intent that calls this app widget. Its action string must match the one checked
        // in onReceive, or a click falls through to the default handling.
        private fun toggleIntent(context: Context): PendingIntent = PendingIntent.getBroadcast(context, 0,
            Intent(context, SwitchAppWidgetProvider::class.java).setAction("com.galrifen.bluelight.action.APPWIDGET_TOGGLE"), PendingIntent.FLAG_IMMUTABLE)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        logger.info("onUpdate()")

        // There may be multiple widgets active, so update all of them
        appWidgetIds.forEach { appWidgetId ->
            val pendingIntent: PendingIntent = toggleIntent(context)
            // Bind a click listener to the pause/play button
            val views: RemoteViews =
                RemoteViews(context.packageName, R.layout.appwidget_switch).apply {
                    setOnClickPendingIntent(R.id.widget_pause_play_button, pendingIntent)
                }

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views)

            // Update the appearance of the widget buttons right away, depending on the filter state.
            updateWidgetImage(context, AppEnvironment.filterEnabled)
        }
    }


    /**
     * Redraws every instance of this provider at once: the update goes to all the ids of the
     * component, and keeps the click intent, since the launcher may redraw from these views alone.
     */
    fun updateWidgetImage(context: Context, filterOn: Boolean) {
        logger.info("Updating image! filterIsOn: $filterOn")

        val views = RemoteViews(context.packageName, R.layout.appwidget_switch).apply {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, SwitchAppWidgetProvider::class.java.name)
            // Shows stop while the filter is on and play while it is off.
            setInt(R.id.widget_pause_play_button, "setImageResource", if (filterOn) R.drawable.ic_stop else R.drawable.ic_play)
            setOnClickPendingIntent(R.id.widget_pause_play_button, toggleIntent(context))
            appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), this)
        }
    }

    /**
     * Actions not handled here go to the base class, so the standard widget broadcasts still reach
     * onUpdate.
     */
    override fun onReceive(ctx: Context, intent: Intent) {
        when (intent.action) {
            "com.galrifen.bluelight.action.APPWIDGET_TOGGLE" -> BlueLightController.BlueLightScheduler.setFilterEnabled(!AppEnvironment.filterEnabled)
            "com.galrifen.bluelight.action.APPWIDGET_UPDATE" -> {
                // A missing extra counts as false, so the play icon is shown.
                val filterOn = intent.getBooleanExtra("com.galrifen.bluelight.action.APPWIDGET_EXTRA_POWER", false)
                updateWidgetImage(ctx, filterOn)
            }
            else -> super.onReceive(ctx, intent)
        }
    }

}
