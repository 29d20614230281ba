/*
 * Runnable that posts a new ScheduleChangedEvent to the app event bus when run.
 */
package app.filter.ui

import app.language.AppEventBus
import app.language.ScheduleChangedEvent

object PostScheduleChange: Runnable{
    override fun run() {
        AppEventBus.post(ScheduleChangedEvent())
    }
}
