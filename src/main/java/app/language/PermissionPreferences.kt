/*
 * Keeps two boolean permission flags in the app's default SharedPreferences, which is a separate
 * store from the named file AppSettings uses. Each property reads the store on get and writes it
 * on set.
 */
package app.language

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PermissionPreferences(con: Context) {
    private val context: Context = con
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * Both setters reuse this one editor. They write with commit, which is synchronous, so each
     * value is on disk before the setter returns.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    var grantPermission: Boolean
        get() = preferences.getBoolean(
            grantPermissionKey, false
        )
        set(value) {
            editor.putBoolean(
                grantPermissionKey, value
            )
            editor.commit()
        }

    var overlayPermission: Boolean
        get() = preferences.getBoolean(
            overlayPermissionKey, false
        )
        set(value) {
            editor.putBoolean(
                overlayPermissionKey, value
            )
            editor.commit()
        }

    companion object {

        const val grantPermissionKey = "PREF_GRANT_PERMISSION_DEFAULT"

        const val overlayPermissionKey = "PREF_OVERLAY_PERMISSION"

    }
}
