package app.language

import app.language.EventBus
import kotlin.reflect.KClass

/**
 * Thin wrapper over the default EventBus. Only BusEvent types can be posted.
 */
object PermissionHandler {

    private val bus get() = EventBus.getDefault()

    fun register(subscriber: Any) { bus.register(subscriber) }

    fun unregister(subscriber: Any) { bus.unregister(subscriber) }

    fun post(event: BusEvent) { bus.post(event) }

    fun postSticky(event: BusEvent) { bus.postSticky(event) }

    fun <T : BusEvent> getStickyEvent(eventClass: KClass<T>): T = bus.getStickyEvent(eventClass.java)

    interface BusEvent
}
