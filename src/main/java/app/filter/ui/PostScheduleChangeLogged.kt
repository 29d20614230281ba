package app.filter.ui

import app.language.PermissionHandler
import app.language.ScheduleChangedEvent
import app.core.Logger

/**
 * Posts a ScheduleChangedEvent and then logs it; used after saving a new stop time.
 */
object PostScheduleChangeLogged: Runnable{
    override fun run() {
        PermissionHandler.post(ScheduleChangedEvent())
        Logger.log("SettingsFragment", "Dana Test onSetTime after post schedule change")
    }
}
