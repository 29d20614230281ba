package app.logging

import app.color.FilterManager
import app.language.AppEnvironment
import app.language.LogEntry

/**
 * Kleiner Logging-Gate, der den aktuellen Filtering-/Schedule-Status nutzt.
 */
fun isLoggable(Log: LogEntry): Boolean =
    if (FilterManager.isScheduleEnabled) AppEnvironment.isWithinSchedule(Log)
    else FilterManager.isFilterActive
