package app.notification.helper

import android.app.NotificationManager
import android.content.Context

/**
 * Switches the app's notifications: off clears every one the app still shows.
 */
class NotificationHelper(private val context: Context) {

    fun setEnabled(enabled: Boolean) {
        if (!enabled) (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }
}
