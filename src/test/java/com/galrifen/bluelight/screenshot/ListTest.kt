package com.galrifen.bluelight.screenshot

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.ImagePreview
import com.galrifen.bluelight.activity.ScreenShotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ListTest : ShotTest() {

    /** Screenshot files as the capture leaves them, the newest last. */
    private fun shots(n: Int) = (1..n).map { i ->
        File(folder.apply { mkdirs() }, "screenshot_202401%02d_101010.jpeg".format(i)).apply {
            // An 8×8 image is enough for a file that decodes, whether as a thumbnail or in the
            // preview.
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // Modified times one second apart fix the order. The list shows the newest first, so
            // position 0 is the last file.
            setLastModified(1_700_000_000_000L + i * 1000)
        }
    }

    /**
     * The adapter is set after a background load, so this polls for up to 500 × 10 ms = 5 s. It
     * returns even if the load never finishes.
     */
    private fun loaded(list: ScreenShotActivity) = list.also { for (i in 1..500) if (it.findViewById<RecyclerView>(R.id.rv_screenshot).adapter == null) Thread.sleep(10).also { idle() } }

    private fun openList(): ScreenShotActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        clearStarted()
        main.findViewById<View>(R.id.layoutScreenShot).performClick()
        return loaded(Robolectric.buildActivity(ScreenShotActivity::class.java, shadowOf(app).nextStartedActivity).setup().get())
    }

    private fun ScreenShotActivity.item(position: Int): View {
        val grid = findViewById<RecyclerView>(R.id.rv_screenshot)
        grid.scrollToPosition(position)
        idle()
        // Scrolling first binds the holder. Otherwise an off-screen position gives null and the !!
        // throws.
        return grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.civ_adapter)
    }

    private fun ScreenShotActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private val ScreenShotActivity.heading get() = findViewById<Toolbar>(R.id.toolbar).title.toString()

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun listCountsOpensThePreviewAndSelectsSeveralToShareOrDelete() {
        val list = openList()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.no_screenshot_found).visibility)
        val files = shots(3)
        // This broadcast makes an open list reload from the folder.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("SCREENSHOT_CAPTURED_RUNNING_APPS"))
        loaded(list)
        assertEquals("Images : 3", list.text(R.id.tv_total_count))
        assertEquals(View.GONE, list.findViewById<View>(R.id.no_screenshot_found).visibility)

        // Outside selection mode, a tap opens the preview for a result. Position 0 maps to
        // files[2], the newest.
        list.item(0).performClick()
        val preview = shadowOf(list).nextStartedActivityForResult
        assertEquals(1004, preview.requestCode)
        assertEquals(files[2].absolutePath, preview.intent.getStringExtra("SCREEN_SHOT_FILEPATH"))

        // A long click only enters selection mode, so the item still needs a tap to be selected.
        list.item(1).performLongClick()
        list.item(1).performClick()
        list.item(2).performClick()
        assertEquals("Selected : 2", list.heading)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.bottom_layout).visibility)
        clearStarted()
        list.findViewById<View>(R.id.ll_share).performClick()
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // The URIs follow the list order, and sharing ends selection mode.
        assertEquals(listOf(files[1].name, files[0].name), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.map { it.lastPathSegment })
        assertEquals(app.getString(R.string.activity_screen_shot), list.heading)

        list.item(0).performLongClick()
        list.item(0).performClick()
        list.findViewById<View>(R.id.ll_delelte).performClick()
        confirm()
        assertFalse(files[2].exists())
        assertEquals(app.getString(R.string.image_delete), ShadowToast.getTextOfLatestToast())
        assertEquals("Images : 2", list.text(R.id.tv_total_count))
        // The count and the adapter both drop, and the bottom bar hides once the selection is
        // gone.
        assertEquals(2, list.findViewById<RecyclerView>(R.id.rv_screenshot).adapter!!.itemCount)
        assertEquals(View.GONE, list.findViewById<View>(R.id.bottom_layout).visibility)
    }

    @Test
    fun previewSharesTheAppWithTheImageAndDeletingDropsItFromTheList() {
        val files = shots(2)
        val list = openList()
        // Of two files, position 1 is the older, files[0].
        list.item(1).performClick()
        val open = shadowOf(list).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(ImagePreview::class.java, open.intent).setup().get()
        clearStarted()
        preview.findViewById<View>(R.id.fab_share).performClick()
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text ends with the app's store listing.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + app.packageName))
        assertEquals(files[0].name, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.lastPathSegment)

        preview.findViewById<View>(R.id.fab_delete).performClick()
        confirm()
        assertFalse(files[0].exists())
        assertTrue(preview.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        // The preview's result is handed to the list here. RESULT_OK makes the list drop the
        // deleted file.
        shadowOf(list).receiveResult(open.intent, shadowOf(preview).resultCode, null)
        assertEquals("Images : 1", list.text(R.id.tv_total_count))
        assertEquals(1, list.findViewById<RecyclerView>(R.id.rv_screenshot).adapter!!.itemCount)
    }

    @Test
    fun selectionSurvivesScrollingAndBackLeavesItBeforeTheScreen() {
        shots(9)
        val list = openList()
        list.item(0).performLongClick()
        list.item(0).performClick()
        list.item(1).performClick()
        // Position 8 needs a scroll, so the selection must survive its holder being rebound.
        list.item(8).performClick()
        assertEquals("Selected : 3", list.heading)
        // The first back clears the selection and keeps the screen. The second back finishes it.
        list.onBackPressed()
        assertEquals(app.getString(R.string.activity_screen_shot), list.heading)
        assertFalse(list.isFinishing)
        list.onBackPressed()
        assertTrue(list.isFinishing)
    }
}
