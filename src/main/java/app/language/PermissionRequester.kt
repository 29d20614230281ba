/*
 * Groups the permissions the app asks for, with each object pairing a granted check, a way to
 * request the permission and its own request code. requestPermission maps a code to its object and
 * hands that object to AppEventBus.request. Location uses the runtime permission dialog. Overlay
 * and write-settings first show an explanatory AlertDialog, then open the matching system settings
 * screen with startActivityForResult, so the result returns to the activity under the same code. A
 * dialogShown flag in each of those two objects keeps at most one of its dialogs open.
 */
package app.language

import android.annotation.TargetApi
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.BaseActivity.ConfirmDialogCallback
import com.galrifen.bluelight.R

object PermissionRequester {
    /**
     * Requests the permission that belongs to the given request code
     */
    fun requestPermission(requestCode: Int) {
        // Only 1111, 2222 and 3333 match. Any other code gives null, and nothing is requested.
        val permission: BasePermission? = when (requestCode) {
            OverlayPermission.requestCode -> OverlayPermission
            LocationPermission.requestCode -> LocationPermission
            WriteSettingsPermission.requestCode -> WriteSettingsPermission
            else -> null
        }
        permission?.let {
            AppEventBus.request(it)
        }
    }

    /**
     * Fine location runtime permission
     */
    object LocationPermission : BasePermission() {
        override fun requestPermission(activity: Activity, callback: ConfirmDialogCallback?) {
            // The system reports the user's answer to the activity's onRequestPermissionsResult
            // with request code 2222.
            ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
        }

        override fun isGranted() = ContextCompat.checkSelfPermission(AppEnvironment.appContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        val requestCode = 2222
    }

    /**
     * Returns boolean values based on its setting granted state
     */
    abstract class SettingsPermission : BasePermission() {
        abstract fun isSettingGranted(): Boolean

        /**
         * When AppEnvironment.isSdkAtLeast(M) is false, the setting is not checked and the
         * permission counts as granted. As a result, calls made through isGranted never reach the
         * M-only Settings checks below on older versions.
         */
        override fun isGranted() = if (AppEnvironment.isSdkAtLeast(Build.VERSION_CODES.M)) isSettingGranted() else true

    }

    object OverlayPermission : SettingsPermission() {
        override fun isSettingGranted() = Settings.canDrawOverlays(AppEnvironment.appContext)

        @TargetApi(Build.VERSION_CODES.M)
        override fun requestPermission(activity: Activity, callback: ConfirmDialogCallback?) {
            // The package: URI opens the settings screen on this app's own entry.
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}"))
            // This guard stops a second dialog from stacking when a request arrives while one is
            // already open. Only OverlayDismissListener clears it.
            if (!dialogShown) {
                dialogShown = true
                AlertDialog.Builder(activity).run {
                    setMessage(R.string.dialog_message_permission_overlay)
                    setTitle(R.string.dialog_title_permission_overlay)
                    setPositiveButton(R.string.dialog_button_ok, OverlayConfirmListener(activity, intent, callback))
                    setNegativeButton(R.string.dialog_button_cancel, OverlayCancelListener(activity, intent, callback))
                    // The dialog is not cancelable, so it closes only through a button, and
                    // closing it then fires the dismiss listener.
                    setCancelable(false)
                    setOnDismissListener(OverlayDismissListener)
                    show()
                }
            }
        }

        private class OverlayConfirmListener(private val activity: Activity, private val intent: Intent, private val callback: ConfirmDialogCallback?) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // Stores true under drawingOverlayPermissionKey. The cancel listener stores the
                // same value, so the key records that the dialog was answered, not whether overlay
                // access was granted.
                AppEnvironment.setBooleanPref(AppSettings.drawingOverlayPermissionKey, true)
                activity.startActivityForResult(intent, requestCode)
                // onConfirm is reported as soon as the settings screen is launched, before the
                // user has changed anything there.
                callback?.onConfirm()
            }
        }

        private class OverlayCancelListener(private val activity: Activity, private val intent: Intent, private val callback: ConfirmDialogCallback?) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                AppEnvironment.setBooleanPref(AppSettings.drawingOverlayPermissionKey, true)
                callback?.onCancel()
            }
        }

        @Suppress("UNUSED_PARAMETER")
        private object OverlayDismissListener : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                // The flag is reset on every dismissal, so the next requestPermission call can
                // show the dialog again.
                OverlayPermission.dialogShown = false
            }
        }

        private var dialogShown: Boolean = false

        val requestCode = 1111
    }

    /**
     * Permission to modify the system settings
     */
    object WriteSettingsPermission : SettingsPermission() {
        override fun isSettingGranted() = if (AppEnvironment.isSdkAtLeast(Build.VERSION_CODES.M)) Settings.System.canWrite(AppEnvironment.appContext) else true


        /**
         * Shows a dialog that leads to the write settings screen
         */
        @TargetApi(Build.VERSION_CODES.M)
        override fun requestPermission(activity: Activity, callback: ConfirmDialogCallback?) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:${activity.packageName}"))
            if (!dialogShown) {
                dialogShown = true
                // Unlike the overlay dialog, this one is cancelable. Back or an outside tap closes
                // it and fires only the dismiss listener, so the callback gets neither onConfirm
                // nor onCancel.
                AlertDialog.Builder(activity).run {
                    setMessage(R.string.dialog_message_permission_write_settings)
                    setTitle(R.string.dialog_title_permission_write_settings)
                    setPositiveButton(R.string.dialog_button_ok, WriteSettingsConfirmListener(activity, intent, callback))
                    setNegativeButton(R.string.dialog_button_cancel, WriteSettingsCancelListener(activity, intent, callback))
                    setOnDismissListener(WriteSettingsDismissListener)
                    show()
                }
            }
        }


        /**
         * Opens the write settings screen
         */
        private class WriteSettingsConfirmListener(private val activity: Activity, private val intent: Intent, callback: ConfirmDialogCallback?) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // Only launches the settings screen under request code 3333. On this path the
                // callback is not called and no preference is written.
                activity.startActivityForResult(intent, requestCode)
            }
        }


        /**
         * Reports the cancelled request to the callback
         */
        private class WriteSettingsCancelListener(private val activity: Activity, private val intent: Intent, private val callback: ConfirmDialogCallback?) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                callback?.onCancel()
            }
        }


        /**
         * Allows the dialog to be shown again once dismissed
         */
        @Suppress("UNUSED_PARAMETER")
        private object WriteSettingsDismissListener : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                // Clearing the flag here covers every way the dialog can close: either button or a
                // cancel.
                WriteSettingsPermission.dialogShown = false
            }
        }

        private var dialogShown: Boolean = false

        val requestCode = 3333
    }
}
