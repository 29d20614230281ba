package app.bluelight.core.utils

import app.language.AppEventBus

/** Posted when the filter turns on or off. */
class FilterIsOnChangedEvent : AppEventBus.BusEvent
