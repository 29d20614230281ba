package engine.app.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.galrifen.bluelight.AppTest
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.engine.SplashActivityV3
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EngineScreensTest : AppTest() {

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Starts MapperActivity as a notification click would, with the click's type and value as
     * extras.
     */
    private fun click(type: String, value: String): Activity = Robolectric.buildActivity(
        MapperActivity::class.java,
        Intent(app, MapperActivity::class.java).putExtra("click_type", type).putExtra("click_value", value)
    ).setup().get()

    private fun assertStarted(className: String, clickType: String?, clickValue: String?) {
        val next = nextStarted()!!
        assertEquals(className, next.component!!.className)
        assertEquals(clickType, next.getStringExtra("click_type"))
        assertEquals(clickValue, next.getStringExtra("click_value"))
        // The flags are compared exactly: a new task that clears the old one, and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun aNotificationClickGoesToTheSplashWithItsExtrasOrToTheLaunchScreen() {
        val splash = SplashActivityV3::class.java.name
        for (value in listOf("gcm_moreapp", "gcm_removeads", "gcm_shareapp", "gcm_feedback", "gcm_rateapp",
            "SHOW_SCREENSHOT", "DL_Dash_Color_Filter", "DL_Setting_page", "gcm_force_appUpdate")) {
            assertTrue(click("deeplink", value).isFinishing)
            assertStarted(splash, "deeplink", value)
        }
        // A url click also goes to the splash, with the url passed on unchanged.
        assertTrue(click("url", "https://promo.test/offer").isFinishing)
        assertStarted(splash, "url", "https://promo.test/offer")

        // _splash_launch opens the splash without extras; gcm_applaunch opens MainActivity
        // directly.
        click("deeplink", "_splash_launch")
        assertStarted(splash, null, null)
        click("deeplink", "gcm_applaunch")
        assertStarted(MainActivity::class.java.name, null, null)

        // An unknown deeplink value or an unknown type finishes without starting anything, so the
        // queue is empty afterwards.
        assertTrue(click("deeplink", "gcm_unknown").isFinishing)
        assertTrue(click("push", "gcm_moreapp").isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun thePromoScreenShowsItsBannerAndATapOpensTheClickUrl() {
        // the host's part: a device installs the manifest's providers; Picasso's gives Picasso.get() its context
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.galrifen.bluelight.com.squareup.picasso")
        // A small PNG is written to the cache so the banner loads from a file URI without the
        // network.
        val banner = File(app.cacheDir, "banner.png").apply {
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0))
        }
        val intent = Intent(app, MoreFeatureActivity::class.java)
            .putExtra("bannerurl", Uri.fromFile(banner).toString()).putExtra("clickurl", "https://promo.test/offer")
        val promo = Robolectric.buildActivity(MoreFeatureActivity::class.java, intent).setup().get()
        val image = promo.findViewById<ImageView>(R.id.image1)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s of real time; each round advances the looper clock by 50 ms so
        // Picasso's delayed delivery runs.
        while (image.drawable == null && System.currentTimeMillis() < deadline) {
            // Picasso batches its results for 200 ms of the looper clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertNotNull(image.drawable)

        promo.findViewById<CardView>(R.id.cardView_dp).performClick()
        val view = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://promo.test/offer", view.dataString)
        // Only NEW_TASK here, unlike the starts from MapperActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, view.flags)
    }
}
