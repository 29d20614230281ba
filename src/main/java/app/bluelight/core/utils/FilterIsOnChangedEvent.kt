package app.bluelight.core.utils

import app.language.PermissionHandler

/** Posted when the filter turns on or off. */
class FilterIsOnChangedEvent : PermissionHandler.BusEvent
