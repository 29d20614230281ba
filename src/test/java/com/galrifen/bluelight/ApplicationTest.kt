package com.galrifen.bluelight

import android.app.Activity
import android.os.Looper
import androidx.startup.InitializationProvider
import app.core.event.AppEvent
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    /**
     * Keeps only the message text of this tag, so the checks match whole lines whatever their
     * level.
     */
    private fun engineLog() = ShadowLog.getLogsForTag("EngineActivityCallback").map { it.msg }

    @Test
    fun startRegistersTheEngineForScreensTheProcessAndEvents() {
        val app = RuntimeEnvironment.getApplication() as BlueLightFilterApplication
        // The Application that Robolectric built from the manifest must be the instance the static
        // app field holds.
        assertSame(app, BlueLightFilterApplication.app)
        // the host's part: a device installs the manifest's providers; androidx.startup's starts ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galrifen.bluelight.androidx-startup")

        Robolectric.buildActivity(Activity::class.java).setup()
        // Runs what the activity start posted to the main looper before the log is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(engineLog().contains("created Activity"))
        assertTrue(engineLog().contains("app in foreground"))

        app.forwardEvent(AppEvent("opened"))
        assertTrue(engineLog().contains("app event opened"))
    }
}
