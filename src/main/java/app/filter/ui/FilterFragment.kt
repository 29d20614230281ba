/*
 * Shows and edits the settings of a screen-colour filter: an on/off switch, intensity and dim seek
 * bars (0 to 100), a colour-temperature picker dialog, and the saved schedule times and days. At
 * view creation it reads the saved values through AppEnvironment, writes them back and pushes them
 * into FilterManager. It then syncs the schedule alarms, handles the launch intent and may switch
 * the filter on. User changes flow the other way: seek bars and colour picks are saved and sent to
 * FilterManager. A switch toggle passes overlay-permission checks, then runs validateSchedule,
 * refreshFragment and setSwitchChecked, which stores the switch and notifies the BlueLightService.
 * Between onStart and onStop the fragment is on the event bus, so profile events move the seek
 * bars.
 */
package app.filter.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ColorListAdapter
import app.base.BaseFragment
import app.base.BaseActivity.ConfirmDialogCallback
import app.notification.BlueLightController
import engine.app.analytics.Analytics
import app.core.logging.logDebug
import app.color.ColorProfile
import app.color.FilterManager
import app.color.ProfileStore
import app.language.AppEnvironment
import app.language.BaseCompanion
import app.language.PermissionPreferences
import app.logging.shouldFilterBeOn
import com.calldorado.Calldorado
import app.language.AppSettings
import app.language.ColorChangedEvent
import app.language.AppEventBus as EventBus
import app.language.PermissionRequester.OverlayPermission
import app.language.ScheduleChangedEvent
import app.language.logDebug
import app.callback2.BlueLightService
import app.callback2.ProfileListener
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.SettingsActivity
import com.galrifen.bluelight.receiver.ScheduleReceiver
import org.greenrobot.eventbus.Subscribe

/**
 * The service given to the constructor may be null. In that case setSwitchChecked falls back to
 * the host activity when it implements BlueLightService. The fragment is its own seek-bar, switch,
 * colour-list (ProfileListener) and confirm-dialog listener.
 */
class FilterFragment(private val blueLightService: BlueLightService? = null) : BaseFragment(), SeekBar.OnSeekBarChangeListener, ProfileListener, CompoundButton.OnCheckedChangeListener,
    ConfirmDialogCallback {

    private var filterSwitch: SwitchCompat? = null
    private var intensitySeekBar: SeekBar? = null
    private var intensityValue: TextView? = null
    private var brightnessSeekBar: SeekBar? = null
    private var brightnessValue: TextView? = null
    private var colorTempValue: TextView? = null
    /**
     * A scratch slot that saveSeekBarValue reads instead of the bar. Each caller must set it just
     * before calling, and it holds whichever bar's value was written last.
     */
    private var progress: Int? = null
    /**
     * Set to 100 in bindViews and used as the max of both seek bars, so both report 0 to 100.
     */
    private var maxProgress: Int? = null
    private var percentSuffix: String? = null
    /**
     * Copies the switch's last state seen by onCheckedChanged or onPermissionGranted. It is
     * nullable because onPermissionGranted copies filterSwitch?.isChecked, which is null before
     * the switch is bound.
     */
    private var filterChecked: Boolean? = false
    private var colorAdapter: ColorListAdapter? = null
    private var colorDialog: AlertDialog? = null

    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var editSettingLayout: RelativeLayout? = null
    private var daysLayout: LinearLayout? = null
    private var mondayView: TextView? = null
    private var tuesdayView: TextView? = null
    private var wednesdayView: TextView? = null
    private var thursdayView: TextView? = null
    private var fridayView: TextView? = null
    private var saturdayView: TextView? = null
    private var sundayView: TextView? = null
    private var serviceStatusText: TextView? = null

    /**
     * Set in onPause and cleared at the end of onResume. This lets onResume tell a return from a
     * pause apart from the first resume.
     */
    private var paused = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    /**
     * Runs after a switch change has passed the permission checks. It drives BlueLightController,
     * then updates the colours and re-applies the switch state.
     */
    private fun refreshFragment() {
        Analytics.logEvent(this, "FIREBASE_DASHBOARD_BLUE_LIGHT_SERVICE")

        // When the switch is off the controller is always turned off; when on, it is only turned
        // on if it should be on now and at least one day is selected, otherwise its state is left
        // untouched.
        if (!filterChecked!!) {
            BlueLightController.setState(filterChecked!!)
        } else {
            if (shouldFilterBeOn(logger) &&
                FilterManager.hasSelectedDays()
            ) {
                if (filterChecked!!)
                    BlueLightController.setState(filterChecked!!)
            }
        }

        // setSwitchChecked also stores the preference and notifies the service, so every refresh
        // saves the switch state, even when the controller was left untouched.
        this.updateTextColors(filterChecked!!)
        filterChecked?.let { setSwitchChecked(it) }
    }

    /**
     * Reached from onCheckedChanged and onPermissionGranted, once the overlay may be drawn.
     */
    private fun validateSchedule() {
        // Only the no-days case with the switch on reaches onConfirm; the refresh below runs
        // either way.
        if (!FilterManager.hasSelectedDays()) {
            if (filterChecked!!) {
                activity?.let { onConfirm(it.getString(R.string.days_is_not_selected)) }
            }
        }
        this.refreshFragment()
    }

    /**
     * Loads the switch from the saved preference and wires its listeners, then sets the time
     * colours and status label from the same preference.
     */
    private fun setupSwitch() {
        logDebug(
            "resume>>..", "swithccompat>>11>>" + AppEnvironment.getBooleanPref(
                getString(R.string.pref_key_blue_light_service), false
            )
        )

        // On the first call, from bindViews, no listener is attached yet, so this load does not
        // run onCheckedChanged. When onResume calls again, the listener from the earlier call is
        // still attached, so a changed value runs onCheckedChanged.
        filterSwitch?.isChecked = isBlueLightServiceEnabled

        filterSwitch?.setOnCheckedChangeListener(this)
        // Asks for missing permissions on each click. On KitKat and later it first tries
        // requestOverlayPermission when no grant is recorded. Otherwise it falls back to
        // OverlayPermission.requestIfNeeded when that permission is not granted.
        filterSwitch?.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !isOverlayAllowed) {
                requestOverlayPermission()
            } else if (!OverlayPermission.isGranted()) {
                OverlayPermission.requestIfNeeded(activity!!, this)
            }
        }
        updateTextColors(AppEnvironment.getBooleanPref(getString(R.string.pref_key_blue_light_service), false))
        updateSaveLabel(AppEnvironment.getBooleanPref(getString(R.string.pref_key_blue_light_service), false))
    }

    /**
     * A day with no saved preference counts as selected, so a fresh install shows all seven days
     * selected.
     */
    private fun updateDaySelection() {
        mondayView?.isSelected = AppEnvironment.getBooleanPref(AppSettings.mondaySchedule, true)
        tuesdayView?.isSelected = AppEnvironment.getBooleanPref(AppSettings.tuesdaySchedule, true)
        wednesdayView?.isSelected = AppEnvironment.getBooleanPref(AppSettings.wednesdaySchedule, true)
        thursdayView?.isSelected = AppEnvironment.getBooleanPref(AppSettings.thursdaySchedule, true)
        fridayView?.isSelected = AppEnvironment.getBooleanPref(AppSettings.fridaySchedule, true)
        saturdayView?.isSelected = AppEnvironment.getBooleanPref(AppSettings.saturdaySchedule, true)
        sundayView?.isSelected = AppEnvironment.getBooleanPref(AppSettings.sundaySchedule, true)
    }

    /**
     * Cancelling turns the switch off through setSwitchChecked, which also saves false and
     * notifies the service.
     */
    override fun onCancel() {
        this.setSwitchChecked(false)
    }

    override fun onConfirm(vararg data: String?) {
    }

    /**
     * Always records the new state. The schedule check runs only on KitKat and later, with a
     * recorded overlay grant and OverlayPermission granted. Otherwise the click listener requests
     * permission, and onPermissionGranted later finishes the change from the switch's state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        filterChecked = isChecked
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isOverlayAllowed) {
                if (OverlayPermission.isGranted()) {
                    validateSchedule()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * Delivered by the event bus only while registered (onStart to onStop). Setting a bar's
     * progress in code still calls onProgressChanged, so a profile update is saved to preferences
     * and FilterManager as if the user had dragged the bar.
     */
    @Subscribe
    fun onProfileChanged(profile: ProfileStore) {
        logDebug(logger, "FilterService  onProfileUpdated1111..." + profile)
        intensitySeekBar?.progress = profile.intensity
        brightnessSeekBar?.progress = profile.dim

    }


    /**
     * Both bars take the same path, and fromUser is ignored. For example, dragging intensity to 40
     * sets progress to 40, then saveSeekBarValue stores 40 under the intensity key, shows "40%"
     * and calls FilterManager.setIntensity(40).
     */
    override fun onProgressChanged(parent: SeekBar, progressValue: Int, fromUser: Boolean) {
        logDebug(logger, "onSeekbarProgressChanged," + parent.id + "  " + R.id.seekbar)
        when (parent.id) {
            R.id.seekbar -> {
                this.progress = progressValue
                this.saveSeekBarValue(parent.id)
            }
            R.id.seekbar_brightness -> {
                this.progress = progressValue
                this.saveSeekBarValue(parent.id)
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logDebug(
            "resume>>..", "swithccompat>>00>>" + paused + "//" +
                    filterSwitch?.isChecked!! + "//" + isBlueLightServiceEnabled
        )
        // After a pause the switch may show another state than the saved preference, changed
        // elsewhere; setupSwitch reloads the switch from the preference in that case.
        if (paused &&
            filterSwitch?.isChecked!! !=
            isBlueLightServiceEnabled
        ) {
            setupSwitch()
        }
        paused = false

        // The defaults apply when no time is saved. The start text gets " - " appended, so the two
        // views read together as "00:00 - 23:59".
        startTimeView?.text =
            AppEnvironment.getStringPref(resources.getString(R.string.pref_key_start_time), "00:00") + " - "
        endTimeView?.text =
            AppEnvironment.getStringPref(resources.getString(R.string.pref_key_stop_time), "23:59")
        updateDaySelection()
    }

    /**
     * Registration is paired with unregister in onStop, so profile events reach the fragment only
     * while it is started.
     */
    override fun onStart() {
        logDebug(logger, "onStart")
        super.onStart()
        EventBus.register(this)
    }

    /**
     * Each touch on either bar raises the shared count. The first touch enables
     * BlueLightController through updatePresses.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        updatePresses(activePresses + 1)
        logDebug(logger, "Touch down on a seek bar, " + activePresses + " presses active")
    }


    override fun onStop() {
        EventBus.unregister(this)
        super.onStop()
    }

    /**
     * Releasing lowers the count. When the last of, say, two held bars is released, the count
     * drops from 1 to 0 and the controller is disabled.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        updatePresses(activePresses - 1)
        logDebug(logger, "Released a seek bar, " + activePresses + " presses active")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    /**
     * With the schedule enabled it starts the alarm and schedules the next run; otherwise it
     * cancels the alarm. The change event is posted in both cases.
     */
    private fun syncSchedule() {
        if (FilterManager
                .isScheduleEnabled()
        ) {
            logDebug(logger, "Schedule enabled")
            ScheduleReceiver.startAlarm()
            ScheduleReceiver.scheduleNext()
        } else {
            logDebug(logger, "Schedule disabled")
            ScheduleReceiver.cancelAlarm()
        }
        EventBus.post(ScheduleChangedEvent())
    }

    /**
     * Builds the list from the colour-type and subtype string arrays and the icon list. The
     * adapter gets the saved colour and this fragment as listener, so tapping an item calls
     * onColorSelected.
     */
    private fun showColorDialog() {
        Analytics.logEvent(this, "AN_SplashScreen_FromNotification")
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.MyDialogTheme)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.color_custom_dialog, null)

        val mListView = dialogView.findViewById<RecyclerView>(R.id.listView)
        mListView.setLayoutManager(activity?.let { AppEnvironment.createVerticalLayoutManager(it) })

        val typeStringArray = resources.getStringArray(R.array.color_type)
        val typeSubStringArray = resources.getStringArray(R.array.color_subtype)
        val typeIntarray = AppEnvironment.colorIcons()

        val populateArrayList = ArrayList<ColorProfile>()
        populateArrayList.addAll(
            AppEnvironment.buildColorItems(
                typeStringArray,
                typeSubStringArray,
                typeIntarray
            )
        )


        colorAdapter = ColorListAdapter(requireContext(), populateArrayList, this.colorPref!!, this)
        mListView.setAdapter(colorAdapter)

        dialogBuilder.setTitle(null)
        dialogBuilder.setView(dialogView)
        // Saves and applies the adapter's selection, then posts ColorChangedEvent like
        // onColorSelected does.
        dialogBuilder.setPositiveButton("") { dialog, which ->

            this.getColorAdapter()?.colorTempSelected?.let { AppEnvironment.setStringPref(getString(R.string.pref_key_color), it) }
            this.applyColorTemp(this.getColorAdapter()!!.colorTempSelected)
            dialog?.dismiss()
            EventBus.post(ColorChangedEvent())
        }
        // Reads the saved colour again at click time and writes and applies it back, so the filter
        // returns to the stored preference. No event is posted.
        dialogBuilder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, which ->
            AppEnvironment.setStringPref(getString(R.string.pref_key_color), this.colorPref!!)
            this.applyColorTemp(this.colorPref!!)
            dialog?.dismiss()
        }

        colorDialog = dialogBuilder.create()
        colorDialog?.show()
        // The dialog creates its buttons only when shown, so these lookups must follow show().
        colorDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE)
        colorDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE)
    }

    /**
     * The status text follows the switch: one label while the filter is on, another while it is
     * off.
     */
    private fun updateSaveLabel(isEnabled: Boolean) {
        if (isEnabled) {
            serviceStatusText?.text = resources.getString(R.string.save_from_this_filter)
        } else {
            serviceStatusText?.text = resources.getString(R.string.enable_this_filter)
        }
    }

    /**
     * The order matters. Each bar's max is set before its first save, so the stored value lands in
     * the 0 to 100 range. progress is set right before each save because saveSeekBarValue reads
     * it. The seek-bar listeners are attached only after the initial values are written.
     */
    private fun bindViews(view: View) {
        endTimeView = view.findViewById(R.id.tv_endtime)
        startTimeView = view.findViewById(R.id.tv_starttime)
        editSettingLayout = view.findViewById<RelativeLayout>(R.id.rl_edit_setting)

        editSettingLayout?.setOnClickListener {
            activity?.startActivity(
                AppEnvironment.newActivityIntent(SettingsActivity::class)
            )
        }

        daysLayout = view.findViewById<LinearLayout>(R.id.rl_time_days)
        serviceStatusText = view.findViewById(R.id.tv_service_txt)
        val switchColorRowLayout = view.findViewById<RelativeLayout>(R.id.sw_colo_temp)
        val colorTempRowLayout = view.findViewById<RelativeLayout>(R.id.rl_color_temp)

        switchColorRowLayout.setOnClickListener(View.OnClickListener { showColorDialog() })
        colorTempRowLayout!!.setOnClickListener { showColorDialog() }

        switchColorRowLayout.visibility = View.VISIBLE

        filterSwitch = view.findViewById(R.id.sw_filter)
        setupSwitch()

        mondayView = view.findViewById(R.id.tv_monday)
        tuesdayView = view.findViewById(R.id.tv_tuesday)
        wednesdayView = view.findViewById(R.id.tv_wednesday)
        thursdayView = view.findViewById(R.id.tv_thrusday)
        fridayView = view.findViewById(R.id.tv_friday)
        saturdayView = view.findViewById(R.id.tv_sat)
        sundayView = view.findViewById(R.id.tv_sunday)

        // For example, a saved intensity of 30 is written back as 30, moves the bar to 30, shows
        // "30%" and sets FilterManager's intensity to 30.
        progress = intensityPref
        maxProgress = 100
        percentSuffix = "%"
        intensityValue = view.findViewById(R.id.tv_color_intensity_value)
        intensitySeekBar = view.findViewById(R.id.seekbar)
        intensitySeekBar!!.max = this.maxProgress!!
        this.saveSeekBarValue(intensitySeekBar!!.id)

        progress = dimPref
        brightnessValue = view.findViewById(R.id.tv_brightness_value)
        brightnessSeekBar = view.findViewById(R.id.seekbar_brightness)
        brightnessSeekBar!!.max = this.maxProgress!!
        this.saveSeekBarValue(brightnessSeekBar!!.id)

        colorTempValue = view.findViewById(R.id.tv_color_temp)
        // Shows the saved colour name and sets the matching FilterManager profile.
        this.applyColorTemp(colorPref!!)

        intensitySeekBar?.setOnSeekBarChangeListener(this)
        brightnessSeekBar?.setOnSeekBarChangeListener(this)

        // FilterManager is seeded from the saved intensity, dim and colour before the schedule
        // sync and the auto-start check below.
        FilterManager.setIntensity(this.intensityPref)
        FilterManager.setDim(this.dimPref)
        FilterManager.setProfile(ProfileStore.getProfile(FilterManager.getColorByName(this.colorPref!!)))

        syncSchedule()
        handleLaunchIntent()

        // On view creation the filter is only switched on when it should be on now, a day is
        // selected, the saved switch is on and the build is not a debug build.
        if (shouldFilterBeOn(logger) &&
            FilterManager.hasSelectedDays() &&
            AppEnvironment.getBooleanPref(getString(R.string.pref_key_blue_light_service), false) && !AppEnvironment.isDebugBuild()
        ) {
            BlueLightController.setState(AppEnvironment.getBooleanPref(getString(R.string.pref_key_blue_light_service), false))
        }
        logDebug(
            logger,
            "FIlter Fragment..." + FilterManager
                .hasSelectedDays() + "  " + shouldFilterBeOn(logger) + "  " +
                    AppEnvironment.getBooleanPref(getString(R.string.pref_key_blue_light_service), false) + "  " + this.colorPref + "  " + this.intensityPref + "  " + this.dimPref + "  " + AppEnvironment.isDebugBuild()
        )
    }


    /**
     * A true notification flag opens the colour dialog. A "deeplink" click type, matched ignoring
     * case, opens the colour dialog or the settings page for the two known values; other values
     * are ignored.
     */
    private fun handleLaunchIntent() {
        val intent = activity?.getIntent()
        val startedFromNotification =
            intent?.getBooleanExtra(AppEnvironment.colorNotificationKey, false)
        val clickType = intent?.getStringExtra("click_type")
        val clickValue = intent?.getStringExtra("click_value")
        if (startedFromNotification!!)
            showColorDialog()

        if (clickType != null && clickValue != null) {
            if (clickType.equals("deeplink", ignoreCase = true)) {
                when (clickValue) {
                    "DL_Dash_Color_Filter" -> showColorDialog()
                    "DL_Setting_page" -> activity?.startActivity(
                        Intent(
                            activity,
                            SettingsActivity::class.java
                        )
                    )
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * This and the getters below read preferences on every access, so they always reflect the
     * latest stored value, falling back to the AppSettings defaults.
     */
    private val isBlueLightServiceEnabled: Boolean
        get() = AppEnvironment.getBooleanPref(
            getString(R.string.pref_key_blue_light_service),
            false
        )

    private val colorPref: String?
        get() = AppEnvironment.getStringPref(
            getString(R.string.pref_key_color),
            AppSettings.defaultColorTemperature
        )

    private val dimPref: Int
        get() = AppEnvironment.getIntPref(
            getString(R.string.pref_key_dim),
            AppSettings.defaultDim
        )

    private val intensityPref: Int
        get() = AppEnvironment.getIntPref(
            getString(R.string.pref_key_intensity),
            AppSettings.defaultIntensity
        )

    /** The overlay answer the caller-ID SDK's step recorded. */
    private val isOverlayAllowed: Boolean
        get() = PermissionPreferences(requireContext()).overlayPermission

    /**
     * The callback stores the answer, so isOverlayAllowed returns it next time. A grant finishes
     * the toggle through onPermissionGranted; a refusal falls back to
     * OverlayPermission.requestIfNeeded.
     */
    private fun requestOverlayPermission() {
        Calldorado.a(requireActivity()) { granted ->
            PermissionPreferences(requireContext()).overlayPermission = granted
            if (granted) onPermissionGranted() else OverlayPermission.requestIfNeeded(requireActivity(), this)
        }
    }

    /** The overlay may be drawn now: the switch's state takes effect. */
    fun onPermissionGranted() {
        // The switch state is taken from the view because onCheckedChanged may have stopped before
        // the permission was known.
        filterChecked = filterSwitch?.isChecked
        validateSchedule()
    }

    fun getColorAdapter(): ColorListAdapter? {
        return colorAdapter
    }

    /**
     * The listener is removed while the state is set, so onCheckedChanged does not fire and loop
     * back through validateSchedule, refreshFragment and this method. The listener is then
     * restored, and the state is stored, passed to the service and shown in the label.
     */
    fun setSwitchChecked(isChecked: Boolean) {
        filterSwitch?.setOnCheckedChangeListener(null)
        filterSwitch?.isChecked = isChecked
        filterSwitch?.setOnCheckedChangeListener(this)
        logDebug(
            logger,
            "FIlter Fragment onSetCheckedListner..." + FilterManager.hasSelectedDays() + "  " + shouldFilterBeOn(logger) + "  " +
                    isBlueLightServiceEnabled + "  " + colorPref + "  " + intensityPref + "  " + dimPref + "  " + AppEnvironment.isDebugBuild() + "  " + isChecked
        )
        AppEnvironment.setBooleanPref(getString(R.string.pref_key_blue_light_service), isChecked)
        // A fragment that the system recreated has no service passed in: its host activity is it.
        (blueLightService ?: activity as? BlueLightService)?.onToggle(isChecked)
        updateSaveLabel(isChecked)
    }

    /**
     * On, the days row is fully opaque and the times use deep_white. Off, the row drops to 0.2
     * alpha and the times use white.
     */
    private fun updateTextColors(isChecked: Boolean) {
        if (isChecked) {
            daysLayout?.alpha = 1f
            startTimeView?.setTextColor(
                activity?.resources?.getColor(R.color.deep_white)!!
            )
            endTimeView?.setTextColor(activity?.getResources()?.getColor(R.color.deep_white)!!)
        } else {
            daysLayout?.alpha = 0.2f
            endTimeView?.setTextColor(activity?.getResources()?.getColor(R.color.white)!!)
            startTimeView?.setTextColor(activity?.getResources()?.getColor(R.color.white)!!)
        }
    }

    /**
     * Maps the colour name through FilterManager.getColorByName to a ProfileStore profile and
     * makes it current, showing the name as given.
     */
    private fun applyColorTemp(colorTemp: String?) {
        colorTempValue?.text = colorTemp
        FilterManager.setProfile(ProfileStore.getProfile(FilterManager.getColorByName(colorTemp)))
    }

    /**
     * Uses the progress field, not the bar, so callers set progress first. For the intensity or
     * dim bar it stores the value, moves the bar, shows it with the percent suffix and sends it to
     * FilterManager. Any other id does nothing.
     */
    private fun saveSeekBarValue(resId: Int) {
        when (resId) {
            R.id.seekbar -> {
                AppEnvironment.setIntPref(getString(R.string.pref_key_intensity), this.progress!!)
                intensitySeekBar?.progress = this.progress!!
                intensityValue?.text = this.progress.toString() + this.percentSuffix
                FilterManager.setIntensity(this.progress!!)
            }
            R.id.seekbar_brightness -> {
                AppEnvironment.setIntPref(getString(R.string.pref_key_dim), this.progress!!)
                brightnessSeekBar?.progress = this.progress!!
                brightnessValue?.text = this.progress.toString() + this.percentSuffix
                FilterManager.setDim(this.progress!!)
            }
            else -> {
            }
        }
    }

    /**
     * Called by the adapter when an item is tapped. It saves and applies the pick, closes the
     * dialog at once and posts ColorChangedEvent, the same effect as the positive button.
     */
    override fun onColorSelected(colorProfle: ColorProfile) {
        this.colorAdapter?.refresh()
        this.colorAdapter?.colorTempSelected?.let { AppEnvironment.setStringPref(getString(R.string.pref_key_color), it) }
        this.applyColorTemp(this.colorAdapter!!.colorTempSelected)
        colorDialog?.dismiss()
        EventBus.post(ColorChangedEvent())
    }

    /**
     * activePresses lives in the companion, so all instances of this fragment share one touch
     * count.
     */
    companion object : BaseCompanion() {
        // Number of seek bars currently being touched
        private var activePresses = 0

        /**
         * The controller is enabled while any bar is held (count above 0) and disabled when the
         * count returns to 0.
         */
        private fun updatePresses(numberOfActivePresses: Int) {
            BlueLightController.setEnabled(numberOfActivePresses != 0)
            activePresses = numberOfActivePresses
        }
    }
}
