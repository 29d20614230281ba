package app.language

/**
 * A field-less PermissionHandler event; subscribers match on its type alone.
 */
class ColorChangedEvent : PermissionHandler.BusEvent
