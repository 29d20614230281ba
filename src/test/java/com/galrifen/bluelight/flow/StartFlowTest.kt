package com.galrifen.bluelight.flow

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.color.FilterManager
import app.language.AppEnvironment
import app.language.PermissionPreferences
import com.calldorado.Calldorado
import com.galrifen.bluelight.AppTest
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.Intro
import com.galrifen.bluelight.activity.PermissionActivity
import com.galrifen.bluelight.engine.SplashActivityV3
import com.galrifen.bluelight.engine.TransLaunchFullAdsActivity
import com.galrifen.bluelight.widget.SwitchAppWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class StartFlowTest : AppTest() {

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Runs the activity through resume; the default intent targets T itself.
     */
    private inline fun <reified T : Activity> start(intent: Intent = Intent(app, T::class.java)) =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** A first start, where the user accepts the conditions with the splash's start button. */
    private fun acceptOnFirstStart() {
        start<SplashActivityV3>().findViewById<View>(R.id.layoutStart).performClick()
        // Drops the Intro start, so the test sees only what comes later.
        shadowOf(app).clearNextStartedActivities()
    }

    @Test
    fun splashShowsItsViewsAndTheStartButtonAcceptsTheConditions() {
        val splash = start<SplashActivityV3>()
        assertEquals("BlueLight\nFilter", splash.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertEquals(1, splash.findViewById<LinearLayout>(R.id.layout_tnc).childCount)
        assertEquals(1, splash.findViewById<LinearLayout>(R.id.adsbanner).childCount)
        // The start button is shown after two seconds; on a first start nothing moves on by
        // itself, even at seven seconds.
        idle(2)
        val startButton = splash.findViewById<View>(R.id.layoutStart)
        assertEquals(View.VISIBLE, startButton.visibility)
        idle(5)
        assertNull(nextStarted())

        startButton.performClick()
        // The start button accepts both the EULA and the privacy policy.
        assertEquals(true, Calldorado.getAcceptedConditions(app)[Calldorado.Condition.EULA])
        assertEquals(true, Calldorado.getAcceptedConditions(app)[Calldorado.Condition.PRIVACY_POLICY])
        val next = nextStarted()!!
        assertEquals(Intro::class.java.name, next.component!!.className)
        // The extra tells Intro it came from the splash, and that is what leads on to
        // PermissionActivity.
        assertTrue(next.getBooleanExtra("INTRO_FROM_SPLASH", false))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashMovesOnAfterSixSecondsWithTheNotificationExtras() {
        acceptOnFirstStart()
        val intent = Intent(app, SplashActivityV3::class.java).putExtra("click_type", "deeplink").putExtra("click_value", "DL_Setting_page")
        start<SplashActivityV3>(intent)
        // Nothing has started at four seconds; by six the splash moves on and passes click_type
        // and click_value to Intro.
        idle(4)
        assertNull(nextStarted())
        idle(2)
        val next = nextStarted()!!
        assertEquals(Intro::class.java.name, next.component!!.className)
        assertEquals("deeplink", next.getStringExtra("click_type"))
        assertEquals("DL_Setting_page", next.getStringExtra("click_value"))
    }

    @Test
    fun splashLeftWithBackLaunchesNothingLater() {
        acceptOnFirstStart()
        val splash = Robolectric.buildActivity(SplashActivityV3::class.java).setup()
        // Leaving with back and destroying the splash cancels its pending start, so six seconds
        // later nothing starts.
        splash.get().onBackPressedDispatcher.onBackPressed()
        splash.pause().stop().destroy()
        idle(6)
        assertNull(nextStarted())
    }

    @Test
    fun introShowsFourSlidesThenThePermissionScreenAndIsSkippedLater() {
        acceptOnFirstStart()
        val intro = start<Intro>(Intent(app, Intro::class.java).putExtra("INTRO_FROM_SPLASH", true))
        assertEquals(4, intro.findViewById<ViewPager>(R.id.intro_pager).adapter!!.count)
        val next = intro.findViewById<Button>(R.id.intro_next)
        // Three next clicks reach the last of the four slides, whose button reads intro_done.
        repeat(3) { next.performClick(); idle() }
        assertEquals(app.getString(R.string.intro_done), next.text.toString())
        next.performClick()
        assertEquals(PermissionActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(intro.isFinishing)

        // Once Intro has been through, the splash skips it and starts TransLaunchFullAdsActivity
        // with "Launch".
        start<SplashActivityV3>()
        idle(6)
        val later = nextStarted()!!
        assertEquals(TransLaunchFullAdsActivity::class.java.name, later.component!!.className)
        assertEquals("Launch", later.getStringExtra("full_ads_type"))
    }

    @Test
    fun permissionBoxesAskForTheirPermissionsAndSkipMovesOn() {
        val screen = start<PermissionActivity>()
        // Checking a box asks at once. Codes 4444 and 1002 tell the requests apart, and the phone
        // box asks first for CALL_PHONE.
        screen.findViewById<CheckBox>(R.id.cb1).isChecked = true
        assertEquals(4444, shadowOf(screen).lastRequestedPermission.requestCode)
        screen.findViewById<CheckBox>(R.id.cb_phone_state).isChecked = true
        assertEquals(1002, shadowOf(screen).lastRequestedPermission.requestCode)
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
        // The overlay box opens a dialog instead; declining unchecks the box and the stored flag
        // stays false.
        screen.findViewById<CheckBox>(R.id.cb2).isChecked = true
        assertFalse(PermissionPreferences(app).overlayPermission)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(screen.findViewById<CheckBox>(R.id.cb2).isChecked)

        screen.findViewById<View>(R.id.skip).performClick()
        // Skip records grantPermission even with every request refused, then moves on.
        assertTrue(PermissionPreferences(app).grantPermission)
        assertEquals(TransLaunchFullAdsActivity::class.java.name, nextStarted()!!.component!!.className)
        // without the overlay permission, dragging a seek bar on the main screen or a widget tap leaves the filter off
        val bar = start<MainActivity>().findViewById<SeekBar>(R.id.seekbar)
        // Real touch events, so the bar reports a change made by the user, from x 10 to 80.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 80f, MotionEvent.ACTION_UP to 80f))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5f, 0))
        app.sendBroadcast(Intent(app, SwitchAppWidgetProvider::class.java).setAction("com.galrifen.bluelight.action.APPWIDGET_TOGGLE"))
        idle()
        // Neither the drag nor the widget tap starts the filter service.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun continueAsksForTheFirstMissingPermissionThenMovesOnWhenAllAreHeld() {
        val screen = start<PermissionActivity>()
        screen.findViewById<View>(R.id.button).performClick()
        // With nothing granted, Continue asks for the first group, with code 4444.
        assertEquals(4444, shadowOf(screen).lastRequestedPermission.requestCode)

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        shadowOf(app).clearNextStartedActivities()
        // With the runtime permissions held, only the overlay remains. Continue shows the dialog,
        // and accepting it opens the system overlay settings.
        screen.findViewById<View>(R.id.button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted()!!.action)
        ShadowSettings.setCanDrawOverlays(true)
        // The screen keeps checking the overlay permission, and within a second of the grant it
        // starts MainActivity.
        idle(1)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        screen.findViewById<View>(R.id.button).performClick()
        // The next Continue stores overlayPermission and goes on to the launch trampoline.
        assertTrue(PermissionPreferences(app).overlayPermission)
        assertEquals(TransLaunchFullAdsActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun overlayPollingEndsWhenThePermissionScreenIsClosed() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        val screen = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Destroying the screen ends the checking, so a grant that comes later starts nothing.
        screen.pause().stop().destroy()
        idle(2)
        shadowOf(app).clearNextStartedActivities()
        ShadowSettings.setCanDrawOverlays(true)
        idle(2)
        assertNull(nextStarted())
    }

    @Test
    fun launchTrampolineGoesToTheMainScreenOnlyAfterThePermissionScreen() {
        fun launch(type: String) = start<TransLaunchFullAdsActivity>(Intent(app, TransLaunchFullAdsActivity::class.java).putExtra("full_ads_type", type))
        assertTrue(launch("Launch").isFinishing)
        // "Launch" goes to PermissionActivity until grantPermission is stored, and to MainActivity
        // after that.
        assertEquals(PermissionActivity::class.java.name, nextStarted()!!.component!!.className)

        PermissionPreferences(app).grantPermission = true
        launch("Launch")
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)

        // Any other type only finishes the activity.
        assertTrue(launch("navigation").isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun mainScreenOpensWithTheFilterFragmentAndTheSavedMoon() {
        // The stored service flag alone shows the moon as enabled; the filter itself stays off
        // until it is started.
        AppEnvironment.setBooleanPref(app.getString(R.string.pref_key_blue_light_service), true)
        val main = start<MainActivity>()
        assertNotNull(main.supportFragmentManager.findFragmentByTag("blue_light_filter.fragment.tag.FILTER"))
        val moon = main.findViewById<ImageView>(R.id.mg_filtr_moon).background
        assertEquals(R.drawable.moon_enable, shadowOf(moon).createdFromResId)
        assertFalse(FilterManager.isFilterOn())
    }
}
