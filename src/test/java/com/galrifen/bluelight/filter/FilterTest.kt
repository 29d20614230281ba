package com.galrifen.bluelight.filter

import android.app.Notification
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.color.FilterManager
import app.color.ProfileStore
import app.language.AppEnvironment
import app.language.PermissionPreferences
import app.notification.BlueLightController
import com.galrifen.bluelight.AppTest
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.SettingsActivity
import com.galrifen.bluelight.receiver.MyReceiver
import com.galrifen.bluelight.widget.SwitchAppWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class FilterTest : AppTest() {

    @Before
    fun overlayAllowed() {
        // Both the platform check and the stored flag are set; tests that need the permission
        // refused clear both.
        ShadowSettings.setCanDrawOverlays(true)
        PermissionPreferences(app).overlayPermission = true
    }

    /**
     * Only views whose class is exactly View count as overlays, which leaves out every subclass,
     * such as decor views; the colour is read from each one's ColorDrawable.
     */
    private fun overlayColors() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .views.filter { it.javaClass == View::class.java }.map { (it.background as ColorDrawable).color }

    private fun mainScreen() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun switchOn(main: MainActivity) {
        main.findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        // A click only asks for the service; the started services run here before anything checks
        // the overlay.
        runStartedServices()
    }

    /**
     * Null while the filter service has not gone to the foreground.
     */
    private fun foreground(): Notification? = shadowOf(service(FilterService::class.java.name)).lastForegroundNotification

    /** Clicks a slot of the running notification, as the notification shade would. */
    private fun clickSlot(slot: Int) {
        // Inflates the notification's RemoteViews into a throwaway parent, so its slots can be
        // clicked like the views in the shade.
        val views = foreground()!!.contentView.apply(app, FrameLayout(app))
        views.findViewById<View>(slot).performClick()
    }

    @Test
    fun switchTurnsTheOverlayOnInTheForegroundAndOffAgain() {
        val main = mainScreen()
        switchOn(main)
        assertTrue(FilterManager.isFilterOn())
        // Exactly one overlay, in the colour of the active profile.
        assertEquals(listOf(AppEnvironment.activeProfile.toArgb()), overlayColors())
        assertTrue(foreground() != null)
        assertEquals(R.drawable.moon_enable, shadowOf(main.findViewById<ImageView>(R.id.mg_filtr_moon).background).createdFromResId)
        assertEquals(app.getString(R.string.save_from_this_filter), main.findViewById<TextView>(R.id.tv_service_txt).text.toString())

        // Taken while the service runs, so its shadow can still be checked after the stop.
        val filterService = service(FilterService::class.java.name)!!
        main.findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        runStartedServices()
        assertFalse(FilterManager.isFilterOn())
        assertTrue(shadowOf(filterService).isForegroundStopped)
        assertTrue(overlayColors().isEmpty())
        assertEquals(R.drawable.moon_disable, shadowOf(main.findViewById<ImageView>(R.id.mg_filtr_moon).background).createdFromResId)
    }

    @Test
    fun withoutTheOverlayPermissionTheSwitchAsksAndStaysOff() {
        ShadowSettings.setCanDrawOverlays(false)
        PermissionPreferences(app).overlayPermission = false
        val main = mainScreen()
        main.findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Declining must leave the switch unchecked and start no service.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(main.findViewById<SwitchCompat>(R.id.sw_filter).isChecked)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun aTurnedMainScreenKeepsItsSwitchWorking() {
        ShadowSettings.setCanDrawOverlays(false)
        PermissionPreferences(app).overlayPermission = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // The recreated activity must wire its switch again. Only the platform check is granted
        // afterwards; the stored flag stays false.
        main.recreate()
        ShadowSettings.setCanDrawOverlays(true)
        switchOn(main.get())
        assertTrue(FilterManager.isFilterOn())
        assertEquals(R.drawable.moon_enable, shadowOf(main.get().findViewById<ImageView>(R.id.mg_filtr_moon).background).createdFromResId)
    }

    @Test
    fun barsChangeTheRunningOverlayAndAreKeptAcrossARestart() {
        val main = mainScreen()
        switchOn(main)
        val before = overlayColors()
        // Setting progress from code calls the bar's listener, so the running overlay changes
        // without a drag.
        main.findViewById<SeekBar>(R.id.seekbar).progress = 80
        main.findViewById<SeekBar>(R.id.seekbar_brightness).progress = 90
        idle()
        assertTrue(before != overlayColors())
        // The overlay matches the profile stored for the current schedule colour, which shows that
        // the bars are written into that profile.
        assertEquals(listOf(ProfileStore.getProfile(FilterManager.ScheduleStatus.color).toArgb()), overlayColors())

        // A fresh screen reads the saved values back, and shows brightness as a percent label: 90
        // gives "90%".
        val again = mainScreen()
        assertEquals(80, again.findViewById<SeekBar>(R.id.seekbar).progress)
        assertEquals("90%", again.findViewById<TextView>(R.id.tv_brightness_value).text.toString())
    }

    @Test
    fun colourDialogChangesTheOverlayAndTheNotificationAndCancelRestores() {
        val main = mainScreen()
        switchOn(main)
        main.findViewById<View>(R.id.rl_color_temp).performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Idling lets the RecyclerView lay out, so view holders exist for the clicks.
        idle()
        val list = dialog.findViewById<RecyclerView>(R.id.listView)!!
        // Seven presets, in the order of the color_type array.
        assertEquals(7, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl).performClick()
        idle()
        val daylight = app.resources.getStringArray(R.array.color_type)[0]
        // The pref and the label hold the full preset name, while the notification slot shows the
        // short name from getColorName.
        assertEquals(daylight, AppEnvironment.getStringPref(app.getString(R.string.pref_key_color), ""))
        assertEquals(daylight, main.findViewById<TextView>(R.id.tv_color_temp).text.toString())
        assertEquals(listOf(ProfileStore.getProfile(FilterManager.getColorByName(daylight)).toArgb()), overlayColors())
        val slot = foreground()!!.contentView.apply(app, FrameLayout(app)).findViewById<TextView>(R.id.tv_notification_2)
        assertEquals(FilterManager.ScheduleStatus.getColorName(daylight), slot.text.toString())

        main.findViewById<View>(R.id.rl_color_temp).performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        idle()
        dialog.findViewById<RecyclerView>(R.id.listView)!!.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.rl).performClick()
        idle()
        // The third opening is cancelled, and the label stays at preset 3, the value held when
        // that dialog opened.
        main.findViewById<View>(R.id.rl_color_temp).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(app.resources.getStringArray(R.array.color_type)[3], main.findViewById<TextView>(R.id.tv_color_temp).text.toString())
    }

    @Test
    fun notificationSlotsTurnOffOpenTheColourDialogTheSaverAndTheSettings() {
        // Set before the screen is built, so the notification is built with these values.
        AppEnvironment.setBooleanPref(app.getString(R.string.pref_key_notification_setting), true)
        AppEnvironment.setBooleanPref(app.getString(R.string.pref_key_screenshot_filter_Type), false)
        val main = mainScreen()
        switchOn(main)
        // The colour slot starts MainActivity rather than opening a dialog itself; the dialog
        // appears once that activity is built from the intent.
        clickSlot(R.id.ll_2)
        val colour = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, colour.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, colour).setup()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        clickSlot(R.id.ll_3)
        assertEquals("android.settings.BATTERY_SAVER_SETTINGS", shadowOf(app).nextStartedActivity.action)
        clickSlot(R.id.ll_4)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Turning off comes last, because every other slot is read from the running filter's
        // notification.
        clickSlot(R.id.ll_1)
        runStartedServices()
        assertFalse(FilterManager.isFilterOn())
    }

    @Test
    fun widgetButtonTogglesTheFilterAndTheMainScreenShowsIt() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(SwitchAppWidgetProvider::class.java, R.layout.appwidget_switch)
        // Looked up on each call, because reconstructWidgetViewAsIfPhoneWasRotated replaces the
        // widget's views.
        fun button() = widgets.getViewFor(id).findViewById<ImageView>(R.id.widget_pause_play_button)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // With the main screen stopped, the toggle can come only from the widget.
        main.pause().stop()
        button().performClick()
        idle()
        runStartedServices()
        assertTrue(FilterManager.isFilterOn())
        // The last broadcast is the widget update, with the power extra set to true.
        val update = shadowOf(app).broadcastIntents.last()
        assertEquals("com.galrifen.bluelight.action.APPWIDGET_UPDATE", update.action)
        assertTrue(update.getBooleanExtra("com.galrifen.bluelight.action.APPWIDGET_EXTRA_POWER", false))
        // the main screen returned to shows the filter on
        main.restart().resume()
        assertTrue(main.get().findViewById<SwitchCompat>(R.id.sw_filter).isChecked)
        assertEquals(app.getString(R.string.save_from_this_filter), main.get().findViewById<TextView>(R.id.tv_service_txt).text.toString())
        assertEquals(R.drawable.moon_enable, shadowOf(main.get().findViewById<ImageView>(R.id.mg_filtr_moon).background).createdFromResId)
        main.pause().stop()
        // the launcher redraws the widget from the views it keeps
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id)
        // The rebuilt widget shows the stop icon, so the update was kept in the views the launcher
        // holds.
        assertEquals(R.drawable.ic_stop, shadowOf(button().drawable).createdFromResId)
        button().performClick()
        idle()
        runStartedServices()
        assertFalse(FilterManager.isFilterOn())
        // opened anew, the main screen shows it off and leaves it off
        assertFalse(mainScreen().findViewById<SwitchCompat>(R.id.sw_filter).isChecked)
        // Opening the main screen again must not restart the service.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun receiverActionsTurnOffAndOpenTheirScreens() {
        val main = mainScreen()
        switchOn(main)
        // Idles after each broadcast, so the receiver's work runs before the next assertion.
        fun send(type: Int) = app.sendBroadcast(Intent("bluelightfilter.bundle.key.FLAction").putExtra("bluelightfilter.bundle.key.FLAction_Type", type)).also { idle() }
        // Codes as asserted: 1000 opens settings, 4000 starts an activity with
        // colorNotificationKey set, 6000 opens battery saver and 5000 turns off. Off is sent last,
        // so the others run with the filter on.
        send(1000)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        send(4000)
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra(AppEnvironment.colorNotificationKey, false))
        send(6000)
        assertEquals("android.settings.BATTERY_SAVER_SETTINGS", shadowOf(app).nextStartedActivity.action)
        send(5000)
        runStartedServices()
        assertFalse(FilterManager.isFilterOn())
    }

    @Test
    fun presetNamesMapToLevelIconAndShortName() {
        val names = app.resources.getStringArray(R.array.color_type)
        // "Candle (1900K)" maps to the level for 1900 K, and a null name falls back to the same
        // level.
        assertEquals(ProfileStore.temperatureToLevel(1900), FilterManager.getColorByName("Candle (1900K)"))
        assertEquals(FilterManager.getColorByName("Candle (1900K)"), FilterManager.getColorByName(null))
        assertEquals(R.drawable.ic_daylight, FilterManager.ScheduleStatus.getColorIcon(names[0]))
        // Unknown names get the candle icon.
        assertEquals(R.drawable.ic_candle, FilterManager.ScheduleStatus.getColorIcon("unknown"))
        // The short name drops the bracketed temperature: "Candle (1900K)" gives "Candle".
        assertEquals("Candle", FilterManager.ScheduleStatus.getColorName("Candle (1900K)"))
    }

    @Test
    fun commandsTravelAsIntentsAndOffFadesToAClearOverlay() {
        assertEquals(BlueLightController.PAUSE, BlueLightController.BlueLightScheduler.fromIntent(BlueLightController.PAUSE.createIntent()))
        // An intent without a command reads as ON.
        assertEquals(BlueLightController.ON, BlueLightController.BlueLightScheduler.fromIntent(Intent()))
        // PAUSE counts as off, like OFF; RESUME does not.
        assertTrue(BlueLightController.OFF.isOff && BlueLightController.PAUSE.isOff && !BlueLightController.RESUME.isOff)
        val profile = ProfileStore(FilterManager.getColorByName("Candle (1900K)"), 20, 50, false)
        // The off state of a profile is fully transparent, which is where the fade ends.
        assertEquals(0, android.graphics.Color.alpha(profile.off.toArgb()))
        // Raising intensity to 80 must give a more opaque overlay.
        assertTrue(android.graphics.Color.alpha(profile.copy(intensity = 80).toArgb()) > android.graphics.Color.alpha(profile.toArgb()))
    }
}
