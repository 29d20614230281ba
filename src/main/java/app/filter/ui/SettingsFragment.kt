/*
 * Settings screen for the blue-light schedule: which items the notification shows, whether
 * screenshots keep the filter, which weekdays are scheduled, and the daily start and stop times.
 * onViewCreated hands the inflated view to bindViews, which loads stored preferences into views
 * and attaches listeners. After that, onClick, the day-layout lambdas and the radio listener write
 * preferences through AppEnvironment or AppSettings and post ColorChangedEvent or
 * ScheduleChangedEvent. A shared count preference tracks how many notification items are on, and
 * each toggle is checked against it first. Between onStart and onStop the fragment is subscribed
 * to the bus, and onScheduleChanged recomputes whether the scheduler is active.
 */
package app.filter.ui

import android.app.TimePickerDialog
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.calldorado.Calldorado
import com.galrifen.bluelight.R
import com.galrifen.bluelight.receiver.ScheduleReceiver

import app.language.AppEnvironment
import app.language.AppSettings
import app.language.ColorChangedEvent
import app.language.AppEventBus
import app.language.ScheduleChangedEvent

import app.base.BaseFragment

import engine.app.analytics.Analytics
import app.core.Logger

import app.notification.BlueLightController
import app.color.FilterManager

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe

class SettingsFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Schedule start and stop as "HH:mm" text. Both are lateinit and assigned in bindViews, so
     * reading them through the getters before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var startTimeText: String
    private lateinit var stopTimeText: String

    /**
     * These setters change only the field. showTimePicker writes the preference and the TextView
     * itself, and only once a new time passes its start-before-stop check.
     */
    fun setStartTimeText(startTimeText: String) {
        this.startTimeText = startTimeText
    }
    fun setStopTimeText(stopTimeText: String) {
        this.stopTimeText = stopTimeText
    }

    fun getStartTimeText(): String {
        return startTimeText
    }
    fun getStopTimeText(): String {
        return stopTimeText
    }

    var viewCache: HashMap<Any, Any>? = null


    /**
     * Each of these properties rereads its preference on every access. The second argument is the
     * default used when the key was never written, so a fresh install shows battery saving, color
     * filter and show notification as on, and the settings item and screenshot filter as off.
     */
    private val isBatterySavingOn: Boolean
        get() = AppEnvironment.getBooleanPref(getString(R.string.pref_key_notification_battery_saving), true)

    private val isColorFilterOn: Boolean
        get() = AppEnvironment.getBooleanPref(getString(R.string.pref_key_notification_color_filter), true)

    private val isShowNotificationOn: Boolean
        get() = AppEnvironment.getBooleanPref(getString(R.string.pref_key_Notification_Show_Notification), true)

    private val isNotificationSettingOn: Boolean
        get() = AppEnvironment.getBooleanPref(getString(R.string.pref_key_notification_setting), false)

    private val isScreenshotFilterOn: Boolean
        get() = AppEnvironment.getBooleanPref(getString(R.string.pref_key_screenshot_filter), false)

    /**
     * Same key that onClick reads and writes for the capture-screen button, so this value is the
     * button's stored on/off state and defaults to on.
     */
    private val isScreenshotFilterTypeOn: Boolean
        get() = AppEnvironment.getBooleanPref(getString(R.string.pref_key_screenshot_filter_Type), true)
    private lateinit var scrollView: ScrollView


    var screenFilterTypeLayout: LinearLayout? = null
    private lateinit var radioButtonWithFilter: RadioButton
    private lateinit var radioButtonWithoutFilter: RadioButton
    private lateinit var checkBoxCaptureScreen: Button
    private lateinit var checkBoxShowNotification: Button
    private lateinit var checkBoxColorFilter: Button
    private lateinit var checkBoxBatterySaver: Button
    private lateinit var checkBoxSetting : Button
    private lateinit var textViewStartTime: TextView
    private lateinit var textViewStopTime: TextView
    private lateinit var callerIdLayout: CardView
    /**
     * Epoch millis for the start and stop of the window, built on the day they were computed.
     * showTimePicker compares them to require start strictly before stop, so a window crossing
     * midnight, such as 22:00 to 06:00, is refused.
     */
    private var startMillis: Long = 0
    private var stopMillis: Long = 0


    /**
     * Used from the scroll runnable posted in enableCaptureScreenWithScroll. It throws if
     * bindViews has not yet assigned scrollView.
     */
    fun getScrollView(): ScrollView{
        return scrollView
    }

    fun getStartMillis(): Long{
        return startMillis
    }

    fun getStopMillis(): Long{
        return stopMillis
    }

    fun setStartMillis(startMillis: Long) {
        this.startMillis = startMillis
    }

    fun setStopMillis(stopMillis: Long) {
        this.stopMillis = stopMillis
    }

    /**
     * Runs for both checking and unchecking, but only the newly checked radio writes the
     * preference; analytics is logged either way. Because bindViews attaches this listener before
     * calling updateFilterRadios, the initial state change also passes through here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {


            R.id.rb_with_filter -> {
                if (isChecked) btnWithFilterClick()
                Analytics.logEvent(this,"FIREBASE_SETTING_SCREENSHOT_WITH_FILTER")
            }

            R.id.rb_without_filter -> {
                if (isChecked) btnWithoutFilterClick()
                Analytics.logEvent(this,"FIREBASE_SETTING_SCREENSHOT_WITHOUT_FILTER")
            }
        }
    }

    /**
     * Stores false, then sets both radios explicitly so exactly one stays checked. Setting the
     * other radio to unchecked calls onCheckedChanged again with isChecked false, which only logs
     * analytics.
     */
    private fun btnWithoutFilterClick() {
        AppEnvironment.setBooleanPref(getString(R.string.pref_key_screenshot_filter), false)
        radioButtonWithFilter.isChecked = false
        radioButtonWithoutFilter.isChecked = true
    }

    private fun btnWithFilterClick() {
        AppEnvironment.setBooleanPref(getString(R.string.pref_key_screenshot_filter), true)
        radioButtonWithFilter.isChecked = true
        radioButtonWithoutFilter.isChecked = false
    }

    /**
     * The count preference, default 4, is read once per click and shared by the five
     * notification-item branches. In each branch, turning an item on is refused when the count is
     * 4 or more, and turning it off is refused when the count is exactly 3. For example, a count
     * of 4 with color filter off shows the maximum toast and stores nothing, and a count of 3 with
     * settings off goes through and stores 4.
     */
    override fun onClick(view: View?) {
        var countItem = AppEnvironment.getIntPref(getString(R.string.pref_key_notification_count),4)
        println("count item..."+countItem)
        when (view?.id) {
            // Handled only while the fragment is attached; with no activity the click does
            // nothing.
            R.id.cv_callerid_layout -> {
                activity?.let {
                    Calldorado.a(it)
                }
            }

            R.id.cb_capture_screen -> {
                var isCaptureScreen = AppEnvironment.getBooleanPref(getString(R.string.pref_key_screenshot_filter_Type), true)
                // On the maximum-refusal path the button is forced back to unselected. On the
                // minimum-refusal path it is left as it was.
                if (!isCaptureScreen && countItem >= 4){
                    showToast(getString(R.string.maximum_number_notification_item))
                    checkBoxCaptureScreen.isSelected = false
                    return
                }else if (isCaptureScreen && countItem == 3){
                    showToast(getString(R.string.minimum_number_notification_item))
                    return
                }
                println("count item capture screen..."+countItem+"  "+isCaptureScreen)
                // Below KitKat no capture-screen state changes, but the analytics event further
                // down is still logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    val hasPermission = hasStoragePermission()
                    if (hasPermission) {
                        // With permission, the click toggles in both directions.
                        if (isCaptureScreen) { // Disable (Capture Screen Button)
                            disableCaptureScreen(countItem)
                        } else if (!isCaptureScreen) { // Enable (Capture ScreenShot button)
                            enableCaptureScreenWithScroll(countItem)
                        }
                    } else if (!hasPermission) { // Enable capture screen and ask for the permission
                        if (!isCaptureScreen) enableCaptureScreenWithScroll(countItem)
                        requestStoragePermissions()
                    }
                }
                Analytics.logEvent(this,"FIREBASE_SETTING_SCREEN_SHOT")
            }
            R.id.cb_show_notification -> {
                var isShowNotification = AppEnvironment.getBooleanPref(getString(R.string.pref_key_Notification_Show_Notification), true)
                println("count item show notfication..."+countItem+"  "+isShowNotification)
                if (!isShowNotification && countItem >= 4){
                    showToast(getString(R.string.maximum_number_notification_item))
                    checkBoxShowNotification.isSelected = false
                    return
                }else if (isShowNotification && countItem == 3){
                    showToast(getString(R.string.minimum_number_notification_item))
                    return
                }
                // The guard above has already checked the limits, so updateNotificationItem may
                // add or subtract one without checking the range again.
                updateNotificationItem(isShowNotification,countItem,getString(R.string.pref_key_Notification_Show_Notification),checkBoxShowNotification)
                Analytics.logEvent(this,"FIREBASE_SETTING_SHOW_NOTIFICATION")
            }
            R.id.cb_color_filter -> {
                var isColorFilter = AppEnvironment.getBooleanPref(getString(R.string.pref_key_notification_color_filter), true)
                println("count item color filter..."+countItem+"  "+isColorFilter)
                if (!isColorFilter && countItem >= 4){
                    showToast(getString(R.string.maximum_number_notification_item))
                    checkBoxColorFilter.isSelected = false
                    return
                }else if (isColorFilter && countItem == 3){
                    showToast(getString(R.string.minimum_number_notification_item))
                    return
                }
                updateNotificationItem(isColorFilter,countItem,getString(R.string.pref_key_notification_color_filter),checkBoxColorFilter)
                Analytics.logEvent(this,"FIREBASE_SETTING_COLOR_FILTER")
            }
            R.id.cb_battery_saver -> {
                var isBatterySaverFilter = AppEnvironment.getBooleanPref(getString(R.string.pref_key_notification_battery_saving), true)
                println("count item battery saver..."+countItem+"  "+isBatterySaverFilter)
                if (!isBatterySaverFilter && countItem >= 4){
                    showToast(getString(R.string.maximum_number_notification_item))
                    checkBoxBatterySaver.isSelected = false
                    return
                }else if (isBatterySaverFilter && countItem == 3){
                    showToast(getString(R.string.minimum_number_notification_item))
                    return
                }
                updateNotificationItem(isBatterySaverFilter,countItem,getString(R.string.pref_key_notification_battery_saving),checkBoxBatterySaver)
                Analytics.logEvent(this,"FIREBASE_SETTING_BATTERY")
            }
            R.id.cb_settings -> {
                var isSettings = AppEnvironment.getBooleanPref(getString(R.string.pref_key_notification_setting), false)
                println("count item setting..."+countItem+"  "+isSettings)
                if (!isSettings && countItem >= 4){
                    showToast(getString(R.string.maximum_number_notification_item))
                    checkBoxSetting.isSelected = false
                    return
                }else if (isSettings && countItem == 3){
                    showToast(getString(R.string.minimum_number_notification_item))
                    return
                }
                updateNotificationItem(isSettings,countItem,getString(R.string.pref_key_notification_setting),checkBoxSetting)
                Analytics.logEvent(this,"FIREBASE_SETTING_NOTI_SETTING")
            }
            // The picker opens at the current text and always in 24-hour mode. The stored value
            // changes only if showTimePicker's start-before-stop check accepts the new time.
            R.id.tv_starttimeValue -> {
                showTimePicker(getStartTimeText(), resources.getString(R.string.pref_key_start_time), textViewStartTime, true)
                Analytics.logEvent(this,"FIREBASE_SETTING_STARTTIME")
            }
            R.id.tv_stoptimeValue -> {
                showTimePicker(getStopTimeText(), resources.getString(R.string.pref_key_stop_time), textViewStopTime, true)
                Analytics.logEvent(this,"FIREBASE_SETTING_ENDTIME")
            }
        }
    }

    /**
     * Only inflates the layout; view lookups and listeners are set up in onViewCreated through
     * bindViews.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Only forwards the result to the base class; no state in this fragment is updated from the
     * answer.
     */
    override fun onRequestPermissionsResult(requestCode: kotlin.Int, permissions: kotlin.Array<out String>, grantResults: kotlin.IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * The scheduler is set active only when all four hold: the schedule is enabled, today is a
     * scheduled day, the current time is inside the window, and the blue-light service preference
     * is on (default off). Any one of them false sets it inactive.
     */
    @Subscribe
    fun onScheduleChanged(event: ScheduleChangedEvent) {
        val isBlueLightServiceOn = AppEnvironment.getBooleanPref(getString(R.string.pref_key_blue_light_service), false)
        BlueLightController.BlueLightScheduler.setScheduleActive(FilterManager.ScheduleStatus.isScheduleEnabled() && AppEnvironment.isScheduledDay()
                && FilterManager.ScheduleStatus.isWithinSchedule() && isBlueLightServiceOn)
    }

    /**
     * Subscribing here and unsubscribing in onStop means events posted while the fragment is
     * stopped never reach onScheduleChanged.
     */
    override fun onStart() {
        super.onStart()
        activity?.setTitle(R.string.activity_settings)
        AppEventBus.register(this)
    }

    /**
     * Unsubscribes before super.onStop, keeping this exactly paired with the register call in
     * onStart.
     */
    override fun onStop() {
        AppEventBus.unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

    }

    /**
     * Lowers the count by one without a lower bound. onClick reaches this only after its guard has
     * refused a count of 3, so there the result stays at 3 or above.
     */
    fun disableCaptureScreen(countItem: Int){
        AppEnvironment.setBooleanPref(getString(R.string.pref_key_screenshot_filter_Type), false)
        AppEnvironment.setIntPref(getString(R.string.pref_key_notification_count), countItem-1)
        screenFilterTypeLayout?.visibility = View.GONE
        checkBoxCaptureScreen.isSelected = false
        AppEventBus.post(ColorChangedEvent())
    }

    /**
     * Raises the count only while it is 3 or less, so the stored value never goes above 4 from
     * here. For example, a count of 4 stays 4 while the option is still turned on.
     */
    fun enableCaptureScreen(countItem: Int){

        AppEnvironment.setBooleanPref(getString(R.string.pref_key_screenshot_filter_Type), true)
        if (countItem<=3){
            AppEnvironment.setIntPref(getString(R.string.pref_key_notification_count), countItem+1)
        }

        screenFilterTypeLayout?.visibility = View.VISIBLE
        checkBoxCaptureScreen.isSelected = true
        AppEventBus.post(ColorChangedEvent())
    }

    /**
     * Must run before any listener fires, because it assigns every lateinit view and text field
     * that onClick, the radio handlers and showTimePicker read. A stored time without numeric hour
     * and minute parts makes toInt or parseInt throw here.
     */
    private fun bindViews(view: View) {
        val calendarStartTime = Calendar.getInstance()
        // Only hour and minute are set, from the stored window; seconds and milliseconds keep the
        // current clock values, so two millis built on the same day still compare by hour and
        // minute.
        calendarStartTime[Calendar.HOUR_OF_DAY] = FilterManager.ScheduleStatus.startTime.substringBefore(':').toInt()
        calendarStartTime[Calendar.MINUTE] = FilterManager.ScheduleStatus.startTime.substringAfter(':').toInt()
        // The millis come from FilterManager.ScheduleStatus, while the displayed text below comes
        // from the start and stop preferences, so the two agree only while those sources hold the
        // same times.
        startMillis = calendarStartTime.timeInMillis

        val calendarStopTime = Calendar.getInstance()
        calendarStopTime[Calendar.HOUR_OF_DAY] = FilterManager.ScheduleStatus.stopTime.substringBefore(':').toInt()
        calendarStopTime[Calendar.MINUTE] = FilterManager.ScheduleStatus.stopTime.substringAfter(':').toInt()
        stopMillis = calendarStopTime.timeInMillis

        // Defaults cover the whole day, 00:00 to 23:59, when no time was stored.
        startTimeText = AppEnvironment.getStringPref(resources.getString(R.string.pref_key_start_time), "00:00")
        stopTimeText = AppEnvironment.getStringPref(resources.getString(R.string.pref_key_stop_time), "23:59")

        val mondayLayout = view.findViewById<LinearLayout>(R.id.ll_monday)
        val tuessdayLayout = view.findViewById<LinearLayout>(R.id.ll_tuesday)
        val wedLayout = view.findViewById<LinearLayout>(R.id.ll_wed)
        val thruLayout = view.findViewById<LinearLayout>(R.id.ll_thrusday)
        val friLayout = view.findViewById<LinearLayout>(R.id.ll_friday)
        val satLayout = view.findViewById<LinearLayout>(R.id.ll_sat)
        val sunLayout = view.findViewById<LinearLayout>(R.id.ll_sunday)


        val monday = view.findViewById<TextView>(R.id.tv_monday)
        val tuesday = view.findViewById<TextView>(R.id.tv_tuesday)
        val wednesday = view.findViewById<TextView>(R.id.tv_wednesday)
        val thrusday = view.findViewById<TextView>(R.id.tv_thrusday)
        val friday = view.findViewById<TextView>(R.id.tv_friday)
        val sat = view.findViewById<TextView>(R.id.tv_sat)
        val sunday = view.findViewById<TextView>(R.id.tv_sunday)

        textViewStartTime = view.findViewById(R.id.tv_starttimeValue)
        textViewStopTime = view.findViewById(R.id.tv_stoptimeValue)
        // Keeps the 24-hour digits and appends the suffix, so "21:30" is shown as "21:30 PM" and
        // "00:15" as "00:15 AM".
        val time = startTimeText.split(":")
        textViewStartTime.text = startTimeText+" "+getAmPm(Integer.parseInt(time[0]))
        val endTime = stopTimeText.split(":")
        textViewStopTime.text = stopTimeText+" "+getAmPm(Integer.parseInt(endTime[0]))

        // Each day defaults to selected, so every weekday counts as scheduled until the user turns
        // it off.
        monday.isSelected = AppEnvironment.getBooleanPref(AppSettings.mondaySchedule,true)  //(monday day)
        tuesday.isSelected = AppEnvironment.getBooleanPref(AppSettings.tuesdaySchedule,true)//(tuesday day)
        wednesday.isSelected = AppEnvironment.getBooleanPref(AppSettings.wednesdaySchedule,true)//(wednesday day)
        thrusday.isSelected = AppEnvironment.getBooleanPref(AppSettings.thursdaySchedule,true)//(Thrusday day)
        friday.isSelected = AppEnvironment.getBooleanPref(AppSettings.fridaySchedule,true)//(friday day)
        sat.isSelected = AppEnvironment.getBooleanPref(AppSettings.saturdaySchedule,true)//(Saturday day)
        sunday.isSelected = AppEnvironment.getBooleanPref(AppSettings.sundaySchedule,true)//(Sunday day)

        // Each lambda passes the stored preference at click time, not the TextView's selected
        // state, so the stored value decides which way the day flips.
        mondayLayout.setOnClickListener {
            toggleItemSelection(monday,
                    AppEnvironment.getBooleanPref(AppSettings.mondaySchedule,true),
                    AppSettings.mondaySchedule)
            Analytics.logEvent(this,"FIREBASE_SETTING_DAYS_M")
        }
        tuessdayLayout.setOnClickListener {
            toggleItemSelection(tuesday,
                    AppEnvironment.getBooleanPref(AppSettings.tuesdaySchedule,true),
                    AppSettings.tuesdaySchedule)
            Analytics.logEvent(this,"FIREBASE_SETTING_DAYS_T")
        }
        wedLayout.setOnClickListener {
            toggleItemSelection(wednesday,
                    AppEnvironment.getBooleanPref(AppSettings.wednesdaySchedule,true),
                    AppSettings.wednesdaySchedule)
            Analytics.logEvent(this,"FIREBASE_SETTING_DAYS_W")
        }
        thruLayout.setOnClickListener {
            toggleItemSelection(thrusday,
                    AppEnvironment.getBooleanPref(AppSettings.thursdaySchedule,true),
                    AppSettings.thursdaySchedule)
            Analytics.logEvent(this,"FIREBASE_SETTING_DAYS_TH")
        }
        friLayout.setOnClickListener {
            toggleItemSelection(friday,
                    AppEnvironment.getBooleanPref(AppSettings.fridaySchedule,true),
                    AppSettings.fridaySchedule)
            Analytics.logEvent(this,"FIREBASE_SETTING_DAYS_F")
        }
        satLayout.setOnClickListener {
            toggleItemSelection(sat,
                    AppEnvironment.getBooleanPref(AppSettings.saturdaySchedule,true),
                    AppSettings.saturdaySchedule)
            Analytics.logEvent(this,"FIREBASE_SETTING_DAYS_S")
        }
        sunLayout.setOnClickListener {
            toggleItemSelection(sunday,
                    AppEnvironment.getBooleanPref(AppSettings.sundaySchedule,true),
                    AppSettings.sundaySchedule)
            Analytics.logEvent(this,"FIREBASE_SETTING_DAYS_SUN")
        }

        scrollView = view.findViewById(R.id.scrollViewLayout)
        screenFilterTypeLayout = view.findViewById(R.id.ll_screen_filter_type)

        // Hidden first; the branch below shows it only when the screenshot option is on and
        // usable.
        screenFilterTypeLayout?.visibility = View.GONE

        checkBoxCaptureScreen = view.findViewById(R.id.cb_capture_screen)
        checkBoxShowNotification = view.findViewById(R.id.cb_show_notification)
        checkBoxColorFilter = view.findViewById(R.id.cb_color_filter)
        checkBoxBatterySaver = view.findViewById(R.id.cb_battery_saver)
        checkBoxSetting = view.findViewById(R.id.cb_settings)
        callerIdLayout = view.findViewById(R.id.cv_callerid_layout)
        // All eight views share onClick, which branches on the view id.
        checkBoxShowNotification.setOnClickListener(this)
        checkBoxBatterySaver.setOnClickListener(this)
        checkBoxColorFilter.setOnClickListener(this)
        checkBoxSetting.setOnClickListener(this)
        checkBoxCaptureScreen.setOnClickListener(this)
        callerIdLayout.setOnClickListener(this)
        textViewStartTime.setOnClickListener(this)
        textViewStopTime.setOnClickListener(this)

        // Selection mirrors the stored on/off value of each notification item.
        checkBoxBatterySaver.isSelected = isBatterySavingOn
        checkBoxShowNotification.isSelected = isShowNotificationOn
        checkBoxColorFilter.isSelected = isColorFilterOn
        checkBoxSetting.isSelected = isNotificationSettingOn


        // The filter-type section is shown only on Lollipop or later, with the option on and
        // storage permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isScreenshotFilterTypeOn && hasStoragePermission()) {
            checkBoxCaptureScreen.isSelected = isScreenshotFilterTypeOn
            screenFilterTypeLayout?.visibility = View.VISIBLE
        } else {
            // Below Lollipop the screenshot row is hidden, the settings item is forced on and the
            // screenshot option off, without changing the stored count.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                AppEnvironment.setBooleanPref(getString(R.string.pref_key_notification_setting), true)
                AppEnvironment.setBooleanPref(getString(R.string.pref_key_screenshot_filter_Type), false)
                checkBoxSetting.isSelected = true
                val screenshotLayout = view.findViewById<RelativeLayout>(R.id.rl_screenshot)
                screenshotLayout.visibility = View.GONE
            }
            // Without permission the button still shows the stored choice, but the filter-type
            // section stays hidden.
            checkBoxCaptureScreen.isSelected = isScreenshotFilterTypeOn
            screenFilterTypeLayout?.visibility = View.GONE
        }
        radioButtonWithFilter = view.findViewById(R.id.rb_with_filter)
        radioButtonWithoutFilter = view.findViewById(R.id.rb_without_filter)


        // Listeners are attached before updateFilterRadios runs, so the initial check state goes
        // through onCheckedChanged and its preference write.
        radioButtonWithFilter.setOnCheckedChangeListener(this)
        radioButtonWithoutFilter.setOnCheckedChangeListener(this)
        updateFilterRadios(isScreenshotFilterOn)
    }

    /**
     * Checks exactly one of the two radios to match the stored screenshot-filter flag.
     */
    private fun updateFilterRadios(isScreenshotFilterOn: Boolean) {
        if (isScreenshotFilterOn) {
            radioButtonWithFilter.isChecked = true
            radioButtonWithoutFilter.isChecked = false
        } else if (!isScreenshotFilterOn) {
            radioButtonWithFilter.isChecked = false
            radioButtonWithoutFilter.isChecked = true
        }
    }



    /**
     * Clears the pref_key_noti_click flag on every toggle, then flips the day from the stored
     * value passed in and writes it through AppSettings with the fragment's context.
     * requireContext throws if the fragment is detached. The ScheduleChangedEvent posted at the
     * end reaches onScheduleChanged while the fragment is started, so the active state is
     * recomputed with the new day set.
     */
    private fun toggleItemSelection(checkBox: View?, isChecked: Boolean, prefKey: String) {
        AppEnvironment.setBooleanPref(AppEnvironment.getResourceString(R.string.pref_key_noti_click), false)
        if (isChecked) {
            checkBox?.isSelected = false
            AppSettings.setBooleanPref(requireContext(), prefKey, false)
        } else if (!isChecked) {
            checkBox?.isSelected = true
            AppSettings.setBooleanPref(requireContext(), prefKey, true)
        }
        AppEventBus.post(ScheduleChangedEvent())
    }

    /**
     * Flips the item and moves the shared count by one in the same direction, for example count 3
     * with the item off becomes 4 with it on. There is no range check, so callers must apply
     * onClick's limits first.
     */
    private fun updateNotificationItem(isChecked: Boolean,countItem: Int, prefKey: String,checkBox: Button){
        println("count item counting.."+isChecked+"  "+countItem+"  "+prefKey)
        if (isChecked) {
            AppEnvironment.setIntPref(getString(R.string.pref_key_notification_count), countItem-1)
            AppEnvironment.setBooleanPref(prefKey, false)
            checkBox.isSelected = false
        } else if (!isChecked) {
            AppEnvironment.setIntPref(getString(R.string.pref_key_notification_count), countItem+1)
            AppEnvironment.setBooleanPref(prefKey, true)
            checkBox.isSelected = true
        }

        AppEventBus.post(ColorChangedEvent())
    }

    /**
     * The scroll is posted to the view's queue, so it runs on a later pass after the section made
     * visible here has been laid out. The count is raised without enableCaptureScreen's check, but
     * onClick reaches this only after refusing a count of 4 or more.
     */
    private fun enableCaptureScreenWithScroll(countItem: Int){
        screenFilterTypeLayout?.visibility = View.VISIBLE
        scrollView?.post {
            getScrollView().fullScroll(ScrollView.FOCUS_DOWN)
        }
        AppEnvironment.setBooleanPref(getString(R.string.pref_key_screenshot_filter_Type), true)
        AppEnvironment.setIntPref(getString(R.string.pref_key_notification_count), countItem+1)
        checkBoxCaptureScreen.isSelected = true
        AppEventBus.post(ColorChangedEvent())
    }

    /**
     * time must be "H:mm" or "HH:mm"; a missing minute part throws IndexOutOfBoundsException and
     * non-digits throw NumberFormatException. The callback tells start from stop by comparing
     * prefKey with the two resource strings, so any other key changes nothing.
     */
    fun showTimePicker(time: String, prefKey: String, textView: TextView, is24Hour: Boolean){
        val stime = time.split(":")
        val nhours = stime[0].toInt()
        val nminutes = stime[1].toInt()
        val mcurrentTime = Calendar.getInstance()
        mcurrentTime.set(Calendar.HOUR_OF_DAY, nhours)
        mcurrentTime.set(Calendar.MINUTE, nminutes)
        val tpd = TimePickerDialog(activity,
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    val selected_time = String.format("%02d:%02d", hourOfDay, minute)
                    // Only the suffix comes from getAmPm; the shown digits stay in 24-hour form.
                    val amPm = getAmPm(hourOfDay)
                    if (prefKey == this.resources.getString(R.string.pref_key_start_time)){
                        setStartTimeText(selected_time)
                        val calendarStartTime = Calendar.getInstance()
                        calendarStartTime[Calendar.HOUR_OF_DAY] = hourOfDay
                        calendarStartTime[Calendar.MINUTE] = minute
                        // Saved so the rejected branch can restore startMillis after the tentative
                        // set just below.
                        val previousStartMillis = getStartMillis()
                        setStartMillis(calendarStartTime.timeInMillis)
                        Logger.log("SettingsFragment", "Dana Test onSetTime startTime: ${getStartMillis()} stopTime: ${getStopMillis()}")
                        // Accepted only if the new start is strictly before the current stop. With
                        // stop at 18:00, picking 19:00 makes startMillis larger and the choice is
                        // refused.
                        if (getStartMillis()<getStopMillis()){
                            textView.text = selected_time+" "+amPm
                            AppEnvironment.setStringPref(resources.getString(R.string.pref_key_start_time),getStartTimeText())
                            // Rescheduling runs before the event. Handler() binds to the looper of
                            // the calling thread, so the event is posted on a later pass, after
                            // this callback returns.
                            ScheduleReceiver.rescheduleStart()
                            Handler().post(PostScheduleChange)
                        }else{
                            // On rejection the text and startMillis go back to the stored start.
                            setStartTimeText(AppEnvironment.getStringPref(resources.getString(R.string.pref_key_start_time), "00:00"))
                            setStartMillis(previousStartMillis)
                            showToast("Please select start time smaller than end time.")
                        }
                    }else if (prefKey == this.resources.getString(R.string.pref_key_stop_time)){
                        setStopTimeText(selected_time)
                        val calendarStopTime = Calendar.getInstance()
                        calendarStopTime[Calendar.HOUR_OF_DAY] = hourOfDay
                        calendarStopTime[Calendar.MINUTE] = minute
                        // Saved so the rejected branch can restore stopMillis.
                        val previousStopMillis = getStopMillis()
                        setStopMillis(calendarStopTime.timeInMillis)
                        Logger.log("SettingsFragment", "Dana Test onSetTime stopTime: ${getStopMillis()} startTime: ${getStartMillis()}")
                        // Strictly greater: with start at 08:00, picking 07:30 is refused and the
                        // stored stop time is kept.
                        if (getStopMillis()>getStartMillis()){
                            textView.text = selected_time+" "+amPm
                            AppEnvironment.setStringPref(resources.getString(R.string.pref_key_stop_time),getStopTimeText())
                            Logger.log("SettingsFragment", "Dana Test onSetTime after preference set")
                            ScheduleReceiver.rescheduleStop()
                            Logger.log("SettingsFragment", "Dana Test onSetTime after rescheduling off command")
                            // As in the start branch, the event goes out on a later looper pass,
                            // after rescheduleStop has run.
                            Handler().post(PostScheduleChangeLogged)
                        }else{
                            // As with start, the text and stopMillis go back to the stored stop.
                            setStopTimeText(AppEnvironment.getStringPref(resources.getString(R.string.pref_key_stop_time), "23:59"))
                            setStopMillis(previousStopMillis)
                            showToast("Please select stop time greater than start time.")
                        }
                    }
                }, nhours, nminutes, is24Hour)

        // The dialog title is the fixed English text "Select Time", not a string resource.
        tpd.setTitle("Select Time")
        tpd.show()
    }

    /**
     * Hours 12 and above give "PM" and all lower hours give "AM", so 0 gives "AM", 12 gives "PM"
     * and 23 gives "PM". The inner branches give the same result either way, and the hour itself
     * is never converted to 12-hour form.
     */
    fun getAmPm(hourOfDay: Int): String{
        var amPm: String = ""
        if (hourOfDay>=12){
            if (hourOfDay==12){
                amPm = "PM"
            }else{
                amPm = "PM"
            }
        }else{
            if (0 == hourOfDay){
                amPm = "AM"
            }else{
                amPm = "AM"
            }
        }
        return amPm
    }


    /**
     * The view cache is cleared together with the view, so the next onCreateView starts with an
     * empty cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    /**
     * Does nothing when viewCache is null; otherwise it empties the map in place and keeps the
     * same instance.
     */
    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }


}
