package com.galrifen.bluelight

import android.app.Service
import android.os.Looper
import app.language.AppEnvironment
import app.remote.model.PermissionChecks
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/**
 * Robolectric makes a new Application for each test, but objects live on in the JVM: each test
 * starts with a fresh event bus, the filter off and the user unpaid. Services that the app starts
 * are run here, as the host would run them.
 */
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication()
    private val services = HashMap<String, ServiceController<out Service>>()

    @Before
    fun resetProcessState() {
        // EventBus keeps its default bus in a static field. Nulling it makes getDefault build a
        // new bus, so subscribers from earlier tests are gone.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppEnvironment.filterEnabled = false
        PermissionChecks.setPurchased(false)
    }

    protected fun idle(seconds: Number = 0) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds.toDouble() * 1000).toLong()))

    /**
     * Hands each started service intent to its service, creating it first, then lets it run; a
     * service that stopped itself is destroyed.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun runStartedServices(seconds: Number = 2) {
        // Loops until no intent is left, including intents that a started service starts itself.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            // A controller is reused unless its service stopped itself. In that case a new one is
            // created, as the host would start a fresh service.
            val controller = services[name]?.takeIf { !shadowOf(it.get()).isStoppedBySelf }
                ?: Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().also { services[name] = it }
            // Flags 0 and start id 1 for every intent.
            controller.withIntent(intent).startCommand(0, 1)
        }
        idle(seconds)
        // Stopped services are destroyed first and removed after, since removal would drop their
        // controllers.
        services.values.filter { shadowOf(it.get()).isStoppedBySelf }.forEach { it.destroy() }
        services.values.removeAll { shadowOf(it.get()).isStoppedBySelf }
    }

    protected fun service(name: String) = services[name]?.get()
}
