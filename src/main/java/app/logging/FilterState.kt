package app.logging

import app.color.FilterManager
import app.language.AppEnvironment
import app.language.Logger

/**
 * Whether the filter should be on now: inside the schedule's window when a schedule is set, else
 * whether it is on.
 */
fun shouldFilterBeOn(logger: Logger): Boolean =
    if (FilterManager.isScheduleEnabled()) AppEnvironment.isWithinSchedule(logger)
    else FilterManager.isFilterOn()
