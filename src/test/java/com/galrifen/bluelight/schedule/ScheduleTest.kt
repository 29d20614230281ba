package com.galrifen.bluelight.schedule

import android.Manifest
import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.color.FilterManager
import app.language.AppEnvironment
import app.language.AppSettings
import app.language.PermissionPreferences
import com.calldorado.ui.settings.CalldoradoSettingsActivity
import com.galrifen.bluelight.AppTest
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.SettingsActivity
import com.galrifen.bluelight.filter.FilterService
import com.galrifen.bluelight.receiver.BootReceiver
import com.galrifen.bluelight.receiver.ScheduleReceiver
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScheduleTest : AppTest() {
    /**
     * Saved so that restoreZone can put back the zone that setup replaces.
     */
    private val zone = TimeZone.getDefault()
    private val days = listOf(AppSettings.mondaySchedule, AppSettings.tuesdaySchedule, AppSettings.wednesdaySchedule,
        AppSettings.thursdaySchedule, AppSettings.fridaySchedule, AppSettings.saturdaySchedule, AppSettings.sundaySchedule)

    /** Local time is made about noon, so windows around now don't cross midnight. */
    @Before
    fun noonAndOverlayAllowed() {
        // Milliseconds since UTC midnight, because the epoch starts at a UTC midnight. At 03:00
        // UTC this is 10_800_000.
        val utcMillisOfDay = System.currentTimeMillis() % 86_400_000
        // Local time is UTC plus this offset, so the day reads exactly 12:00 when setup runs. From
        // the example above, the offset is 43_200_000 - 10_800_000 = 32_400_000. The offset stays
        // within ±12 hours, so the Int cast cannot overflow. SimpleTimeZone has no DST, so the
        // offset stays fixed.
        TimeZone.setDefault(SimpleTimeZone((43_200_000 - utcMillisOfDay).toInt(), "noon"))
        // Overlay access is granted both in the system settings and in the app's own record, as
        // the filter checks both.
        ShadowSettings.setCanDrawOverlays(true)
        PermissionPreferences(app).overlayPermission = true
    }

    /**
     * Without this, later tests in the same JVM would inherit the noon zone.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Pending launches from setup are cleared, so nextStartedActivity only reports what the test's
     * own clicks start.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        .also { shadowOf(app).clearNextStartedActivities() }

    /**
     * Idle after each click, so work the click posted has run before the assertions.
     */
    private fun click(screen: SettingsActivity, id: Int) = screen.findViewById<View>(id).performClick().also { idle() }

    private fun serviceOn() = AppEnvironment.setBooleanPref(app.getString(R.string.pref_key_blue_light_service), true)

    /**
     * A missing preference reads as 4 items, which is the count the app starts with.
     */
    private fun count() = AppEnvironment.getIntPref(app.getString(R.string.pref_key_notification_count), 4)

    private fun pickTime(screen: SettingsActivity, row: Int, hour: Int, minute: Int) {
        click(screen, row)
        // The row click must have opened a TimePickerDialog; otherwise the cast throws.
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Only alarms whose action contains "SCHEDULE_" count, so other alarms the app arms are
     * ignored.
     */
    private fun scheduleAlarms() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.action?.contains("SCHEDULE_") == true }

    /** Fires the schedule alarm armed for the given action. */
    private fun fireAlarm(action: String) {
        // first throws if no alarm for the action is armed, which makes a missing alarm fail the
        // test.
        scheduleAlarms().first { shadowOf(it.operation).savedIntent.action!!.endsWith(action) }.operation!!.send()
        idle()
        // The receiver only starts the filter service, so the service is run to see the effect.
        runStartedServices()
    }

    @Test
    fun notificationItemsRebuildTheNotificationBetweenThreeAndFourItems() {
        serviceOn()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The boot starts the filter service, which builds the notification whose layout is
        // checked below.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        runStartedServices()
        val screen = settings()
        // With four items already on, a fifth is refused with a toast and the count stays at 4.
        click(screen, R.id.cb_settings)
        assertEquals(app.getString(R.string.maximum_number_notification_item), ShadowToast.getTextOfLatestToast())
        assertEquals(4, count())

        // Turning one item off drops the count to 3, and the notification switches to the
        // three-item layout.
        click(screen, R.id.cb_battery_saver)
        assertEquals(3, count())
        assertFalse(screen.findViewById<View>(R.id.cb_battery_saver).isSelected)
        val notification = shadowOf(service(FilterService::class.java.name)).lastForegroundNotification
        assertEquals(R.layout.custom_running_notification_three, notification.contentView.layoutId)

        // At 3, turning another off is refused. The count is kept between 3 and 4.
        click(screen, R.id.cb_color_filter)
        assertEquals(app.getString(R.string.minimum_number_notification_item), ShadowToast.getTextOfLatestToast())
        assertEquals(3, count())
    }

    @Test
    fun screenshotItemAsksForStorageAndThenShowsTheFilterChoice() {
        val screen = settings()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_screen_filter_type).visibility)
        click(screen, R.id.cb_capture_screen)
        // The storage request is made, but the count does not change before the grant.
        assertEquals(4444, shadowOf(screen).lastRequestedPermission.requestCode)
        assertEquals(4, count())

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 0 is PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(4444, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_screen_filter_type).visibility)
        assertEquals(4, count())
    }

    @Test
    fun aRecreatedSettingsScreenTakesTheStorageGrant() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        click(controller.get(), R.id.cb_capture_screen)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The result goes to the recreated instance, which must still act on the grant.
        val screen = controller.recreate().get()
        screen.onRequestPermissionsResult(4444, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_screen_filter_type).visibility)
    }

    @Test
    fun pickersKeepAValidWindowAndRefuseAStartAfterTheStop() {
        val screen = settings()
        // The stop is set first, so that an 08:30 start lies before it.
        pickTime(screen, R.id.tv_stoptimeValue, 18, 0)
        assertEquals("18:00", FilterManager.ScheduleStatus.stopTime)
        pickTime(screen, R.id.tv_starttimeValue, 8, 30)
        assertEquals("08:30", FilterManager.ScheduleStatus.startTime)
        // The time is stored as 24-hour "HH:mm" but shown with AM/PM.
        assertEquals("08:30 AM", screen.findViewById<TextView>(R.id.tv_starttimeValue).text.toString())
        val start = scheduleAlarms().first { shadowOf(it.operation).savedIntent.action!!.endsWith("SCHEDULE_START") }
        assertEquals(ScheduleReceiver.nextTime("08:30").timeInMillis, start.triggerAtTime)

        // A start of 20:00 after the 18:00 stop is refused, and the stored start is kept.
        pickTime(screen, R.id.tv_starttimeValue, 20, 0)
        assertEquals("Please select start time smaller than end time.", ShadowToast.getTextOfLatestToast())
        assertEquals("08:30", FilterManager.ScheduleStatus.startTime)
        // A stop is accepted when it lies after the stored start.
        pickTime(screen, R.id.tv_stoptimeValue, 19, 0)
        assertEquals("19:00", FilterManager.ScheduleStatus.stopTime)
    }

    @Test
    fun aSettingsScreenOpenedLaterStillRefusesAStartAfterTheStoredStop() {
        AppEnvironment.setStringPref(app.getString(R.string.pref_key_stop_time), "18:00")
        pickTime(settings(), R.id.tv_starttimeValue, 20, 0)
        // A new screen checks against the stored stop, so the start keeps its "00:00" default.
        assertEquals("00:00", FilterManager.ScheduleStatus.startTime)
    }

    @Test
    fun weekdaysToggleAndShowOnTheMainScreen() {
        val screen = settings()
        click(screen, R.id.ll_monday)
        assertFalse(screen.findViewById<View>(R.id.tv_monday).isSelected)
        // The default passed is true, so false here proves a stored false. The check at the end of
        // the test uses the opposite default for the same reason.
        assertFalse(AppEnvironment.getBooleanPref(AppSettings.mondaySchedule, true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(main.findViewById<View>(R.id.tv_monday).isSelected)
        // Days not touched default to selected.
        assertTrue(main.findViewById<View>(R.id.tv_tuesday).isSelected)
        click(screen, R.id.ll_monday)
        assertTrue(AppEnvironment.getBooleanPref(AppSettings.mondaySchedule, false))
    }

    @Test
    fun alarmsTurnTheFilterOnAndOffOnSelectedDaysWhileTheSwitchIsOn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val switch = main.findViewById<SwitchCompat>(R.id.sw_filter)
        fun tap() = switch.performClick().also { runStartedServices() }
        // With the switch off, a start alarm leaves the filter off.
        fireAlarm("SCHEDULE_START")
        assertFalse(FilterManager.isFilterOn())
        tap()
        assertTrue(FilterManager.isFilterOn())
        fireAlarm("SCHEDULE_STOP")
        assertFalse(FilterManager.isFilterOn())
        // The stop alarm turns the filter off without unchecking the switch.
        assertTrue(switch.isChecked)
        // a stop with the main screen open leaves the next start in force
        fireAlarm("SCHEDULE_START")
        assertTrue(FilterManager.isFilterOn())
        fireAlarm("SCHEDULE_STOP")

        // With no day selected, neither the start alarm nor turning the switch off and on again
        // lights the filter.
        days.forEach { AppEnvironment.setBooleanPref(it, false) }
        fireAlarm("SCHEDULE_START")
        assertFalse(FilterManager.isFilterOn())
        tap()
        tap()
        assertFalse(FilterManager.isFilterOn())
    }

    @Test
    fun bootAfterAMissedStartInsideTheWindowTurnsTheFilterOn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<SwitchCompat>(R.id.sw_filter).performClick()
        runStartedServices()
        main.pause().stop()
        val screen = settings()
        // Stop, then start, gives a 13:00–14:00 window. It is noon now, so the filter stays off.
        pickTime(screen, R.id.tv_stoptimeValue, 14, 0)
        pickTime(screen, R.id.tv_starttimeValue, 13, 0)
        runStartedServices()
        assertFalse(FilterManager.isFilterOn())

        // the phone is off from noon and boots at half past one
        val noon = TimeZone.getDefault().rawOffset
        // 5_400_000 ms is 1.5 hours, so local time reads 13:30, inside the window. Boot turns the
        // filter on and rearms both alarms.
        TimeZone.setDefault(SimpleTimeZone(noon + 5_400_000, "half past one"))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        runStartedServices()
        assertTrue(FilterManager.isFilterOn())
        assertEquals(2, scheduleAlarms().size)

        // a new process after a boot at three, past the stop
        AppEnvironment.filterEnabled = false
        // 10_800_000 ms is 3 hours, so the time is 15:00, past the 14:00 stop. No service may
        // start.
        TimeZone.setDefault(SimpleTimeZone(noon + 10_800_000, "three"))
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun callerIdRowOpensTheSdkSettings() {
        val screen = settings()
        click(screen, R.id.cv_callerid_layout)
        assertEquals(CalldoradoSettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun nextAlarmTimeIsTodayWhenAheadAndTomorrowOtherwise() {
        val now = Calendar.getInstance()
        // It is noon, so 13:00 is still ahead today.
        val ahead = ScheduleReceiver.nextTime("13:00", now)
        assertEquals(now.get(Calendar.DAY_OF_YEAR), ahead.get(Calendar.DAY_OF_YEAR))
        val passed = ScheduleReceiver.nextTime("11:00", now)
        // The modulo wraps the year's last day to day 1. Day 365 of 365 gives 1, and day 100 gives
        // 101. getActualMaximum covers leap years.
        assertEquals(now.get(Calendar.DAY_OF_YEAR) % now.getActualMaximum(Calendar.DAY_OF_YEAR) + 1, passed.get(Calendar.DAY_OF_YEAR))
        assertEquals(11, passed.get(Calendar.HOUR_OF_DAY))
    }
}
