package com.galrifen.bluelight.screenshot

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.FileProvider
import app.language.PermissionPreferences
import com.galrifen.bluelight.AppTest
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.NotificationBlankActivity
import com.galrifen.bluelight.activity.TransparentActivityMediaProjectPermission
import com.galrifen.bluelight.filter.FilterService
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/** Base of the screenshot tests: the filter on, the notification's screenshot slot, the capture. */
@Config(shadows = [ScreenHost.Screen::class, ScreenHost.Frame::class, ScreenHost.Scanner::class, ScreenHost.Decoder::class])
abstract class ShotTest : AppTest() {
    val folder get() = File(app.getExternalFilesDir(null), "BlueLight_ScreenShot")
    val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Each test gets new storage folders, but FileProvider keeps the folders it first saw. */
    @Before
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /**
     * Sets the overlay permission both in the system setting and in the app's preferences before
     * the activity is built. The started services are then run so the switch's tap reaches the
     * filter service.
     */
    fun filterOn(): MainActivity {
        ShadowSettings.setCanDrawOverlays(true)
        PermissionPreferences(app).overlayPermission = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        runStartedServices()
        return main
    }

    fun clearStarted() {
        // nextStartedActivity removes the intent it returns, so this empties the queue. Later
        // reads then see only what the next step starts.
        while (shadowOf(app).nextStartedActivity != null) continue
    }

    /**
     * The exact class check keeps plain View overlays and drops subclasses. The cast fails if a
     * background is not a ColorDrawable; alpha runs from 0 to 255.
     */
    fun overlayAlpha() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .views.filter { it.javaClass == View::class.java }.map { (it.background as ColorDrawable).alpha }

    /** Taps the screenshot slot of the running notification; gives the consent screen if one opens. */
    fun tapScreenshotSlot(): TransparentActivityMediaProjectPermission? {
        clearStarted()
        val notification = shadowOf(service(FilterService::class.java.name)).lastForegroundNotification
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so the slot can
        // be clicked like an ordinary view.
        notification.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.ll_4).performClick()
        // The tap starts NotificationBlankActivity, which is built from that intent so its
        // handling of the tap runs.
        Robolectric.buildActivity(NotificationBlankActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        // If nothing more was started, no consent screen was needed.
        val next = shadowOf(app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(TransparentActivityMediaProjectPermission::class.java, next).setup().get()
    }

    fun answer(consent: Activity, granted: Boolean) {
        val ask = shadowOf(consent).nextStartedActivityForResult
        // A refusal comes back as RESULT_CANCELED with no data.
        shadowOf(consent).receiveResult(ask.intent, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, if (granted) ScreenHost.consent() else null)
        idle()
    }

    /** Runs the countdown and waits for the saving thread's notification; gives the display screen's intent. */
    fun countdownAndSave(): Intent {
        clearStarted()
        val before = notifications.allNotifications.size
        runStartedServices(4.5)
        // Once the count changes, the loop stops sleeping, so the wait is at most about 5 s (500 ×
        // 10 ms). A timeout is not reported here.
        for (i in 1..500) if (notifications.allNotifications.size == before) Thread.sleep(10).also { idle() }
        return shadowOf(app).nextStartedActivity
    }

    /** Waits for the resume command that the capture sends 500 ms later, and runs it. */
    fun resume() {
        // peekNextStartedService leaves the intent queued, so runStartedServices still finds it.
        for (i in 1..500) if (shadowOf(app).peekNextStartedService() == null) Thread.sleep(10)
        runStartedServices()
    }

    /** A whole capture with consent: the display screen's intent. */
    fun capture(): Intent {
        // Without a consent screen the capture goes straight to the countdown.
        tapScreenshotSlot()?.let { answer(it, true) }
        return countdownAndSave().also { resume() }
    }
}
