/*
 * Forwards app events to the default EventBus, so subscribers registered here receive anything
 * posted from elsewhere; only BusEvent types can be posted, and sticky posts stay on the bus to be
 * read back by class.
 */
package app.language

import android.app.Activity
import app.base.BaseActivity.ConfirmDialogCallback
import org.greenrobot.eventbus.EventBus
import kotlin.reflect.KClass

object AppEventBus {

    private val bus get() = EventBus.getDefault()

    fun register(subscriber: Any) { bus.register(subscriber) }

    fun unregister(subscriber: Any) { bus.unregister(subscriber) }

    fun post(event: BusEvent) { bus.post(event) }

    fun postSticky(event: BusEvent) { bus.postSticky(event) }

    /**
     * Returns the last sticky event posted of exactly this class, or null if there is none.
     */
    fun <T : BusEvent> getStickyEvent(eventClass: KClass<T>): T? = bus.getStickyEvent(eventClass.java)

    /** Tells the subscribers that a permission's request has been answered. */
    fun request(permission: PermissionCallback) = post(permission)

    interface BusEvent

    interface PermissionCallback : BusEvent {
        fun isGranted(): Boolean
        fun requestPermission(activity: Activity, callback: ConfirmDialogCallback?)
    }
}
