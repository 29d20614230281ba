package com.galrifen.bluelight.screenshot

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import com.galrifen.bluelight.activity.SettingsActivity
import org.robolectric.Robolectric
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.ScreenShotDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CaptureTest : ShotTest() {

    @Test
    fun slotAsksConsentOnceCountsDownPausesSavesNotifiesAndOpensTheDisplay() {
        filterOn()
        // A refused consent shows a toast and writes no file.
        answer(tapScreenshotSlot()!!, false)
        assertEquals(app.getString(R.string.screen_recording_permission_denied), ShadowToast.getTextOfLatestToast())
        assertNull(folder.listFiles()?.firstOrNull())

        answer(tapScreenshotSlot()!!, true)
        // After consent, the overlay goes transparent and an empty file exists before the
        // countdown ends.
        runStartedServices(3)
        assertEquals(listOf(0), overlayAlpha())
        assertEquals(listOf(0L), folder.listFiles()!!.map { it.length() })
        val display = countdownAndSave()
        val shot = folder.listFiles()!!.single()
        // The name carries the date and time to the second.
        assertTrue(shot.name, shot.name.matches(Regex("screenshot_\\d{8}_\\d{6}\\.jpeg")))
        // The saved bytes start as a JPEG file does.
        assertEquals(listOf(0xFF, 0xD8), shot.readBytes().take(2).map { it.toInt() and 0xFF })
        assertEquals(app.getString(R.string.screen_shot_capature), ShadowToast.getTextOfLatestToast())
        // The capture's notification has id 2 and carries a thumbnail of the shot.
        val thumbnail = notifications.getNotification(2).contentView.apply(app, FrameLayout(app)).findViewById<ImageView>(R.id.btn_thumbnail)
        assertNotNull(thumbnail.drawable)
        assertEquals(ScreenShotDisplayActivity::class.java.name, display.component!!.className)
        assertEquals(shot.absolutePath, display.getStringExtra("SCREENSHOTFILES"))
        assertEquals(2, display.getIntExtra("SCREENSHOT_NOTIFICATION_ID", 0))
        resume()
        // Resuming brings the overlay back.
        assertTrue(overlayAlpha().single() > 0)

        // With "with filter" chosen, a tap asks no consent and starts no service.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().get().findViewById<RadioButton>(R.id.rb_with_filter).performClick()
        assertNull(tapScreenshotSlot())
        assertNull(shadowOf(app).peekNextStartedService())
        // files are named to the second, as a user's countdowns are seconds apart
        Thread.sleep(1000)
        countdownAndSave()
        // each notification's Show opens its own capture
        fun shown(id: Int) = notifications.getNotification(id).contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.tv_show)
            .performClick().let { shadowOf(app).nextStartedActivity.getStringExtra("SCREEN_SHOT_FILEPATH") }
        // The second capture gets notification id 3, so each Show must carry its own file.
        assertEquals(shot.absolutePath, shown(2))
        assertEquals(folder.listFiles()!!.single { it != shot }.absolutePath, shown(3))
        Thread.sleep(700)
        // Later on, nothing has restarted and the overlay was never hidden.
        assertNull(shadowOf(app).peekNextStartedService())
        assertTrue(overlayAlpha().single() > 0)
    }
}
