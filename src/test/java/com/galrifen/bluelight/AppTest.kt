package com.galrifen.bluelight

import app.language.AppEnvironment
import app.remote.model.PermissionChecks
import org.greenrobot.eventbus.EventBus
import org.junit.Before

/**
 * Robolectric makes a new Application for each test, but objects live on in the JVM: each test
 * starts with a fresh event bus, the filter off and the user unpaid.
 */
abstract class AppTest {
    @Before
    fun resetProcessState() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppEnvironment.filterEnabled = false
        PermissionChecks.setPurchased(false)
    }
}
