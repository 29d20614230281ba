package com.galrifen.bluelight.screenshot

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.ImagePreview
import com.galrifen.bluelight.activity.ScreenShotDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DisplayTest : ShotTest() {

    /**
     * The share goes through a chooser that wraps an ACTION_SEND. The image is its stream extra.
     */
    private fun sharedImage(chooser: Intent): Uri? {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
    }

    /**
     * The authority is the package name plus ".provider". The app's share URIs must use the same
     * authority for the equality checks below to hold.
     */
    private fun uriOf(file: File) = FileProvider.getUriForFile(app, app.packageName + ".provider", file)

    @Test
    fun displayScreenSharesOpensThePreviewClosesAndDeletes() {
        filterOn()
        val intent = capture()
        val shot = File(intent.getStringExtra("SCREENSHOTFILES")!!)
        val display = Robolectric.buildActivity(ScreenShotDisplayActivity::class.java, intent).setup().get()
        idle(1)
        assertEquals(View.VISIBLE, display.findViewById<View>(R.id.rl_main).visibility)
        assertEquals(View.GONE, display.findViewById<View>(R.id.screenShotAnimate).visibility)
        display.findViewById<View>(R.id.rl_share).performClick()
        assertEquals(uriOf(shot), sharedImage(shadowOf(app).nextStartedActivity))
        // From this screen the preview gets the content URI as a string, while the notification's
        // Show below passes the absolute path.
        display.findViewById<View>(R.id.screenShotAnimate_close).performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(ImagePreview::class.java.name, preview.component!!.className)
        assertEquals(uriOf(shot).toString(), preview.getStringExtra("SCREENSHOT_FILE_URI"))
        // Closing finishes the screen but keeps the file.
        display.findViewById<View>(R.id.mg_close).performClick()
        assertTrue(display.isFinishing)
        assertTrue(shot.exists())

        // Reopening with the same intent shows that a confirmed delete removes the file, cancels
        // notification 2 and finishes.
        val again = Robolectric.buildActivity(ScreenShotDisplayActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.rl_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(shot.exists())
        assertNull(notifications.getNotification(2))
        assertTrue(again.isFinishing)
    }

    @Test
    fun notificationSharesAndShowsTheScreenshot() {
        filterOn()
        val shot = File(capture().getStringExtra("SCREENSHOTFILES")!!)
        val buttons = notifications.getNotification(2).contentView.apply(app, FrameLayout(app))
        // Cleared so that the share check sees only the click that follows.
        clearStarted()
        buttons.findViewById<View>(R.id.tv_share).performClick()
        assertEquals(uriOf(shot), sharedImage(shadowOf(app).nextStartedActivity))
        buttons.findViewById<View>(R.id.tv_show).performClick()
        val show = shadowOf(app).nextStartedActivity
        assertEquals(shot.absolutePath, show.getStringExtra("SCREEN_SHOT_FILEPATH"))
        // Opening the preview from the notification cancels notification 2.
        Robolectric.buildActivity(ImagePreview::class.java, show).setup()
        assertNull(notifications.getNotification(2))
    }
}
