/*
 * Runnable that posts a new ScheduleChangedEvent to the app event bus and then writes a debug line
 * through Logger once the post call has returned.
 */
package app.filter.ui

import app.language.AppEventBus
import app.language.ScheduleChangedEvent
import app.core.Logger

object PostScheduleChangeLogged: Runnable{
    override fun run() {
        AppEventBus.post(ScheduleChangedEvent())
        Logger.log("SettingsFragment", "Dana Test onSetTime after post schedule change")
    }
}
