/*
 * Reads and writes int, string and boolean values in one private SharedPreferences file named by
 * prefsName, and holds the key names and defaults that callers pass in. Every getter and setter
 * reopens that file by name, so they all share one store. Setters use apply, which updates the
 * in-memory values at once and writes to disk in the background. The boolean getter returns false
 * when the context is null, whatever default was passed.
 */
package app.language

import android.content.Context
import android.content.SharedPreferences

object AppSettings {

    /**
     * Every helper below reads and writes only this file name, so renaming it leaves values saved
     * under the old name unread.
     */
    const val prefsName = "prefs_call_name_speaker"

    /**
     * These are only defaults. Nothing in this object reads or writes them; callers pass them as
     * the default argument.
     */
    val defaultIntensity = 20
    val defaultDim = 50

    val defaultColorTemperature = "Candle (1900K)"

    val mondaySchedule = "SCHEDULE_MONDAY"
    val tuesdaySchedule = "SCHEDULE_TUESDAY"
    val wednesdaySchedule = "SCHEDULE_WEDNESDAY"
    val thursdaySchedule = "SCHEDULE_THRUSDAY"
    val fridaySchedule = "SCHEDULE_FRIDAY"
    val saturdaySchedule = "SCHEDULE_SAT"
    val sundaySchedule = "SCHEDULE_SUNDAY"

    val drawingOverlayPermissionKey = "DRAWING_OVERLAY_PERMISSION"


    /**
     * Preferences keys for SharedPreferences
     */
    val languagePositionKey = "PREF_LANGUAGE_POSTION"


    /**
     * Get saved int preferences
     */
    fun getIntPref(mContext: Context, key: String?, default: Int): Int {
        val preferences = mContext.getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE
        )
        // Returns default when the key has no entry. If a value of another type is stored under
        // the same key, getInt throws ClassCastException.
        return preferences.getInt(key, default)
    }

    /**
     * Set int preferences
     */
    fun setIntPref(
        mContext: Context,
        key: String?,
        value: Int
    ) {
        val preferences = mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }


    /**
     * Get saved string preferences
     */
    fun getStringPref(
        mContext: Context,
        key: String?,
        default: String?): String? {
        val preferences = mContext.getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE
        )
        return preferences.getString(key, default)
    }

    /**
     * Set string preferences
     */
    fun setStringPref(
        mContext: Context,
        key: String?,
        value: String?
    ) {
        val preferences = mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }


    /**
     * Get saved Boolean preferences
     */
    fun getBooleanPref(
        context: Context?,
        key: String?,
        default: Boolean
    ) = context?.getSharedPreferences(
        prefsName,
        Context.MODE_PRIVATE
    )?.getBoolean(key, default) ?: false

    /**
     * Set Boolean preferences
     */
    fun setBooleanPref(
        context: Context?,
        key: String?,
        value: Boolean
    ) = context?.run {
        // This block runs only for a non-null context. A null context writes nothing, and the call
        // yields Unit.
        context.getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE
        ).edit().run {
            putBoolean(key, value)
            apply()
        }
    } ?: Unit

}
