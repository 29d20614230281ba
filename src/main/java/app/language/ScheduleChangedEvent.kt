package app.language

/**
 * A field-less AppEventBus event; subscribers match on its type alone.
 */
class ScheduleChangedEvent: AppEventBus.BusEvent
