/*
 * Reads an integer action code from an intent extra and dispatches on it: it turns the filter off,
 * opens the settings, main or battery saver screens, or passes a screen-capture permission result
 * or cancellation to a listener. Every activity start goes through the application context with
 * the NEW_TASK flag. The listener is held by this receiver instance and must be set through
 * setScreenShotPermissionListener before a result arrives, or the result is dropped.
 */
package com.galrifen.bluelight.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.activity.SettingsActivity
import app.language.AppEnvironment
import app.language.BaseCompanion
import app.notification.BlueLightController

class MyReceiver : BroadcastReceiver() {
    companion object : BaseCompanion() {
        
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // A missing extra yields 0, which matches no branch, so only the log line below runs.
        val flAction = intent.getIntExtra("bluelightfilter.bundle.key.FLAction_Type", 0)
        when(flAction) {
            // turn the filter off
            5000 -> BlueLightController.OFF.execute()
            // open the settings screen
            1000 -> startSettingsActivity()
            // bring the main screen to front
            4000 -> startMainActivity()
            // open the battery saver settings
            6000 -> {
                // On API levels below 22, which have no battery saver screen, this action does nothing.
                if(android.os.Build.VERSION.SDK_INT>=22) {
                    openBatterySaverSettings()
                }
            }
            // screen capture permission was cancelled
            10 -> {
                notifyListenerCancelled()
            }
            // screen capture permission was granted
            7000 -> {
                val callbackIntent = intent.getParcelableExtra<Intent>("resultIntent")
                // Defaults to -1 when the extra is absent.
                val resultCode = intent.getIntExtra("resultCode", -1)
                // With no listener set, the granted result is ignored.
                if (screenShotPermissionListener != null) {
                    screenShotPermissionListener!!.onResult(resultCode, callbackIntent!!)
                }
            }
        }
        // Runs after every code, including unmatched ones.
        logger.info("click on notification icon MyReceiver broadcast.." + action + "  " + flAction)
    }

    /**
     * Null until set; both permission paths check it before calling.
     */
    private var screenShotPermissionListener: ScreenShotPermissionListener? = null

    fun setScreenShotPermissionListener(listener: ScreenShotPermissionListener) {
        screenShotPermissionListener = listener
    }

    interface ScreenShotPermissionListener {
        fun onResult(resultCode: Int, data: Intent)

        fun onCancelled()
    }

    /**
     * Compares Build.MANUFACTURER with "xiaomi" ignoring case, so "Xiaomi" and "XIAOMI" both
     * match.
     */
    fun isXiaomiDevice(): Boolean {
        val manufacturer = "xiaomi"
        return if (manufacturer.equals(Build.MANUFACTURER, ignoreCase = true)) {
            true
        }else{
            false
        }

    }

    fun startMainActivity() {
        val intent: Intent = AppEnvironment.newActivityIntent(MainActivity::class)
        // CLEAR_TASK combined with NEW_TASK empties any existing task, so MainActivity starts as
        // its new root.
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Sets a true boolean extra under AppEnvironment.colorNotificationKey for MainActivity to
        // read.
        intent.putExtra(AppEnvironment.colorNotificationKey, true)
        AppEnvironment.appContext.startActivity(intent)
    }

    fun openBatterySaverSettings() {
        var intent: Intent? = null
        // Xiaomi devices get the MIUI power manager action, and all others get the standard
        // battery saver settings action.
        if (isXiaomiDevice()) {
            intent = Intent("miui.intent.action.POWER_MANAGER")
        }else {
            intent = Intent("android.settings.BATTERY_SAVER_SETTINGS")
        }
        // Required here because appContext is not an activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppEnvironment.appContext.startActivity(intent)
    }

    fun startSettingsActivity() {
        val intent: Intent = AppEnvironment.newActivityIntent(SettingsActivity::class)
        // NEW_TASK because the start comes from the application context, not an activity.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK

        AppEnvironment.appContext.startActivity(intent)
    }

    /**
     * Forwards a cancellation to the listener and does nothing when none is set.
     */
    fun notifyListenerCancelled() {
        if (screenShotPermissionListener != null) {
            screenShotPermissionListener!!.onCancelled()
        }
    }

}
