package app.language

/**
 * A field-less event on the AppEventBus; only its type carries meaning.
 */
class OverlayPermissionDeniedEvent : AppEventBus.BusEvent
