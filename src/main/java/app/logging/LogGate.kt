package app.logging

import app.color.FilterManager
import app.language.AppEnvironment
import app.language.Logger

/**
 * Kleiner Logging-Gate, der den aktuellen Filtering-/Schedule-Status nutzt.
 */
fun isLoggable(Log: Logger): Boolean =
    if (FilterManager.isScheduleEnabled()) AppEnvironment.isWithinSchedule(Log)
    else FilterManager.isFilterOn()
