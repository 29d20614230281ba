package app.language

/**
 * A field-less event for the PermissionHandler bus; only its type carries meaning.
 */
class OverlayPermissionDeniedEvent : PermissionHandler.BusEvent
