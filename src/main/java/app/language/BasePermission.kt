package app.language

import android.app.Activity
import app.base.BaseActivity.ConfirmDialogCallback

/**
 * Requests the permission when it is missing and reports whether it is granted
 */
abstract class BasePermission : AppEventBus.PermissionCallback {
    fun requestIfNeeded(activity: Activity, callback: ConfirmDialogCallback?): Boolean {
        // isGranted is checked again after the request, because runtime prompts and settings
        // screens answer later and usually leave it false for now.
        if (!isGranted()) {
            requestPermission(activity, callback)
        }
        // A false result can mean the request is still pending rather than refused.
        return isGranted()
    }
    abstract override fun isGranted(): Boolean
    abstract override fun requestPermission(activity: Activity, callback: ConfirmDialogCallback?)
}
