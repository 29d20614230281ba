package app.color

import app.language.AppEnvironment
import app.language.AppSettings
import com.galrifen.bluelight.R

/**
 * The filter's state, kept in preferences: the colour, intensity and dim of the active profile,
 * the schedule window and days, and whether the intro was seen. Whether the filter is on now is
 * AppEnvironment.filterEnabled, mirrored into ScheduleStatus.
 */
object FilterManager {

    /**
     * The order runs Monday to Sunday. hasSelectedDays only asks whether any day is set, so the
     * order does not change its result.
     */
    private val dayKeys = listOf(
        AppSettings.mondaySchedule, AppSettings.tuesdaySchedule, AppSettings.wednesdaySchedule,
        AppSettings.thursdaySchedule, AppSettings.fridaySchedule, AppSettings.saturdaySchedule,
        AppSettings.sundaySchedule
    )

    /**
     * This reads an in-memory flag, not a preference, so it is false again after every process
     * start.
     */
    fun isFilterOn() = ScheduleStatus.filterEnabled

    fun setIntroShown(shown: Boolean) {
        ScheduleStatus.isIntroShown = shown
    }

    /** Days default to selected, as the main screen shows them. */
    fun hasSelectedDays() = dayKeys.any { AppEnvironment.getBooleanPref(it, true) }

    fun isScheduleEnabled() = ScheduleStatus.isScheduleEnabled()

    fun setIntensity(intensity: Int) {
        // The copy keeps every other field of the active profile. Only the assignment back makes
        // it active.
        AppEnvironment.activeProfile = AppEnvironment.activeProfile.copy(intensity = intensity)
    }

    fun setDim(dim: Int) {
        AppEnvironment.activeProfile = AppEnvironment.activeProfile.copy(dim = dim)
    }

    fun setProfile(profile: ProfileStore) {
        AppEnvironment.activeProfile = profile
    }

    /** A preset's colour level, from the temperature in its name, e.g. "Candle (1900K)". */
    fun getColorByName(name: String?): Int {
        // Takes the first run of digits followed by K, so "Candle (1900K)" gives 1900. A name
        // without one falls back to the default temperature, whose !! throws if that default has
        // no such pattern. A digit run too long for Int throws on toInt.
        val kelvin = Regex("(\\d+)K").find(name ?: "")?.groupValues?.get(1)?.toInt()
            ?: Regex("(\\d+)K").find(AppSettings.defaultColorTemperature)!!.groupValues[1].toInt()
        return ProfileStore.temperatureToLevel(kelvin)
    }

    object ScheduleStatus {
        private const val colorKey = "filter_color_level"
        private const val lowerBrightnessKey = "filter_lower_brightness"
        private const val introShownKey = "intro_shown"

        var filterEnabled = false

        var color: Int
            get() = AppEnvironment.getIntPref(colorKey, getColorByName(AppSettings.defaultColorTemperature))
            set(value) = AppEnvironment.setIntPref(colorKey, value)

        var intensity: Int
            get() = AppEnvironment.getIntPref(AppEnvironment.getResourceString(R.string.pref_key_intensity), AppSettings.defaultIntensity)
            set(value) = AppEnvironment.setIntPref(AppEnvironment.getResourceString(R.string.pref_key_intensity), value)

        var dim: Int
            get() = AppEnvironment.getIntPref(AppEnvironment.getResourceString(R.string.pref_key_dim), AppSettings.defaultDim)
            set(value) = AppEnvironment.setIntPref(AppEnvironment.getResourceString(R.string.pref_key_dim), value)

        var lowerBrightness: Boolean
            get() = AppEnvironment.getBooleanPref(lowerBrightnessKey, false)
            set(value) = AppEnvironment.setBooleanPref(lowerBrightnessKey, value)

        /** The intro was seen, so a later launch goes past it. */
        var isIntroShown: Boolean
            get() = AppEnvironment.getBooleanPref(introShownKey, false)
            set(value) = AppEnvironment.setBooleanPref(introShownKey, value)

        val startTime: String
            get() = AppEnvironment.getStringPref(AppEnvironment.getResourceString(R.string.pref_key_start_time), "00:00")

        val stopTime: String
            get() = AppEnvironment.getStringPref(AppEnvironment.getResourceString(R.string.pref_key_stop_time), "23:59")

        /** Today is one of the selected days. */
        fun isActive() = AppEnvironment.isScheduledDay()

        /** The schedule is in force while at least one day is selected. */
        fun isScheduleEnabled() = hasSelectedDays()

        fun isWithinSchedule() = AppEnvironment.isWithinSchedule()

        fun getColorIcon(name: String): Int {
            val index = presetIndex(name)
            // A name missing from color_type gets the icon at index 6, so colorIcons must hold at
            // least seven entries.
            return AppEnvironment.colorIcons()[if (index < 0) 6 else index]
        }

        /** The preset's name without its temperature: "Candle (1900K)" shows as "Candle". */
        fun getColorName(name: String) = name.substringBefore(" (")

        private fun presetIndex(name: String) =
            AppEnvironment.appContext.resources.getStringArray(R.array.color_type).indexOf(name)
    }
}
