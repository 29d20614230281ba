package com.galrifen.bluelight.flow

import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.language.AppSettings
import app.remote.model.PermissionChecks
import com.galrifen.bluelight.AppTest
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.Intro
import com.galrifen.bluelight.activity.PermissionActivity
import com.galrifen.bluelight.activity.ScreenShotActivity
import com.galrifen.bluelight.activity.SettingsActivity
import com.galrifen.bluelight.engine.SplashActivityV3
import com.galrifen.bluelight.engine.TransLaunchFullAdsActivity
import engine.app.ui.ExitAdsActivity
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
import org.robolectric.shadows.ShadowToast
import android.app.AlertDialog as PlatformDialog
import androidx.appcompat.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class DrawerTest : AppTest() {

    private fun mainScreen() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { shadowOf(app).clearNextStartedActivities() }

    /**
     * Idles after each click, so posted dialogs and starts have run.
     */
    private fun row(main: MainActivity, id: Int) = main.findViewById<View>(id).performClick().also { idle() }

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Share and mail go through a chooser; the real intent is its EXTRA_INTENT.
     */
    private fun chosen(intent: Intent): Intent = intent.getParcelableExtra(Intent.EXTRA_INTENT)!!

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun languageDialogMarksTheSavedOneAndRestartsInTheChosenLanguage() {
        AppSettings.setIntPref(app, AppSettings.languagePositionKey, 2)
        val main = mainScreen()
        row(main, R.id.layoutChangelang)
        // The language list is a platform AlertDialog, not the appcompat one, hence the aliased
        // import.
        val list = (ShadowDialog.getLatestDialog() as PlatformDialog).listView
        assertEquals(10, list.adapter.count)
        // The saved position 2 is checked and position 1 is not.
        val saved = list.adapter.getView(2, null, list) as CheckedTextView
        assertTrue(saved.isChecked && !(list.adapter.getView(1, null, list) as CheckedTextView).isChecked)

        // Picking position 1 saves it and restarts from the splash with CLEAR_TASK, so no screen
        // in the old language remains.
        shadowOf(list).performItemClick(1)
        idle()
        assertEquals(1, AppSettings.getIntPref(app, AppSettings.languagePositionKey, -1))
        val restart = next()
        assertEquals(SplashActivityV3::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val splash = Robolectric.buildActivity(SplashActivityV3::class.java, restart).setup().get()
        // Position 1 is Spanish, and the splash's start label is translated.
        assertEquals("es", splash.resources.configuration.locales[0].language)
        assertEquals("Empezar", (splash.layoutStart!!.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun infoScreenshotsAndSettingsOpenTheirScreens() {
        val main = mainScreen()
        row(main, R.id.layoutInfo)
        val info = next()
        assertEquals(Intro::class.java.name, info.component!!.className)
        val intro = Robolectric.buildActivity(Intro::class.java, info).setup().get()
        intro.findViewById<View>(R.id.intro_skip).performClick()
        // After skip, four next clicks finish Intro. Opened from the drawer, it starts nothing
        // afterwards.
        repeat(4) { intro.findViewById<View>(R.id.intro_next).performClick(); idle() }
        assertTrue(intro.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        row(main, R.id.layoutScreenShot)
        assertEquals(ScreenShotActivity::class.java.name, next().component!!.className)
        shadowOf(main).clickMenuItem(R.id.menu_settings)
        assertEquals(SettingsActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun rateShareMoreAppsAndFeedbackCarryTheirContent() {
        val main = mainScreen()
        row(main, R.id.layoutRateUs)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://play.google.com/store/apps/details?id=com.galrifen.bluelight", next().data.toString())

        row(main, R.id.layoutShareApp)
        val share = chosen(next())
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.galrifen.bluelight"))

        row(main, R.id.layoutMoreApp)
        assertEquals(app.getString(R.string.more_apps_url), next().data.toString())

        row(main, R.id.layoutFeedback)
        val mail = chosen(next())
        assertEquals("mailto:" + app.getString(R.string.feedback_email), mail.data.toString())
        assertEquals("Blue Light Filter 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun aboutShowsNameAndVersionAndRemoveAdsKeepsAdsUnpaid() {
        var main = mainScreen()
        row(main, R.id.layoutAboutUs)
        // The about dialog's message carries the version.
        assertEquals("Version 1.0", shadowOf(latestDialog()).let { latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString() })

        row(main, R.id.layoutRemoveADs)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // An unpaid purchase shows a toast and leaves the row visible.
        assertEquals(app.getString(R.string.remove_ads_unpaid), ShadowToast.getTextOfLatestToast())
        assertFalse(PermissionChecks.isPro(app))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutRemoveADs).visibility)

        // Only with the purchase flag set does a new main screen hide the row.
        PermissionChecks.setPurchased(true)
        main = mainScreen()
        assertEquals(View.GONE, main.findViewById<View>(R.id.layoutRemoveADs).visibility)
    }

    @Test
    fun backClosesTheDrawerThenReachesTheExitScreenAndItsButtons() {
        val main = mainScreen()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(Gravity.START, false)
        // With the drawer open, back only closes it and starts nothing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle(1)
        assertNull(shadowOf(app).nextStartedActivity)
        drawer.closeDrawer(Gravity.START, false)

        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // The second back goes through TransLaunchFullAdsActivity with type "Exit", which starts
        // ExitAdsActivity.
        val trampoline = next()
        assertEquals("Exit", trampoline.getStringExtra("full_ads_type"))
        Robolectric.buildActivity(TransLaunchFullAdsActivity::class.java, trampoline).setup()
        val exitIntent = next()
        assertEquals(ExitAdsActivity::class.java.name, exitIntent.component!!.className)
        val exit = Robolectric.buildActivity(ExitAdsActivity::class.java, exitIntent).setup().get()
        assertEquals(View.GONE, exit.findViewById<View>(R.id.exit_ads_layout).visibility)
        exit.findViewById<View>(R.id.exit_share).performClick()
        assertEquals(Intent.ACTION_SEND, chosen(next()).action)
        // Share finishes the exit screen; rate still shows its dialog.
        assertTrue(exit.isFinishing)
        exit.findViewById<View>(R.id.exit_rate).performClick()
        assertTrue(latestDialog().isShowing)
        // A new instance is built for the exit button, because the first one is finishing.
        val again = Robolectric.buildActivity(ExitAdsActivity::class.java, exitIntent).setup().get()
        again.findViewById<View>(R.id.exit_exit).performClick()
        assertTrue(again.isFinishing)
    }
}
