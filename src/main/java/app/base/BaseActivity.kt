/*
 * Base class for the app's activities. onCreate calls setupData and then setupViews, and every
 * context is wrapped by LocaleManager before use. It also offers helpers for dialogs, toasts, the
 * keyboard and permission checks. Storage requests made with code 4444 come back to
 * onRequestPermissionsResult, which either re-requests or opens the app's settings page.
 * progressDialog is the state that showProgressDialog and dismissProgressDialog share.
 */
package app.base

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.language.LocaleManager
import com.galrifen.bluelight.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Called from onCreate after setupData, so views can rely on data already prepared.
     */
    abstract fun setupViews()
    abstract fun setupData()


    /**
     * Holds the most recent progress dialog; each showProgressDialog replaces it.
     */
    var progressDialog: Dialog? = null

    override fun finish() {
        super.finish()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 4444 is handled here; other codes reach only the superclass.
        when (requestCode) {
            4444 -> {
                // Only the first result is checked. An empty array, as for an interrupted request,
                // shows nothing.
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    var text: String
                    // Picks the message: the rationale text while a rationale applies, otherwise
                    // the text for a permission the user has stopped being asked about.
                    val canAskAgain: Boolean = shouldShowAnyRationale(permissions)
                    if (canAskAgain) {
                        text = resources.getString(R.string.permission_header)
                    } else {
                        text = resources.getString(R.string.dont_ask_permission_header)
                    }
                    showChoiceDialog(text, resources.getString(R.string.grant), resources.getString(R.string.deny), object : PermissionDialogListener {
                        override fun onNegative(di: DialogInterface?) {
                            di?.dismiss()
                        }

                        override fun onPositive(di: DialogInterface?) {
                            di?.dismiss()
                            di?.cancel()
                            // Permission denied
                            if (!shouldShowAnyRationale(permissions)) {
                                val intent: Intent = Intent()
                                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                intent.data = Uri.fromParts("package", getPackageName(), null)
                                startActivity(intent)
                            } else {
                                requestStoragePermissions(4444)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    open fun showConfirmDialog(
        title: String,
        msg: String,
        confirmText: String?,
        cancelText: String?,
        listener: ConfirmDialogCallback?
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage("" + msg)
        builder.setCancelable(true)
        // Positive dismisses and then calls onConfirm with no arguments. Negative dismisses and
        // calls onCancel. A back press calls onCancel through CancelListener, so each path reports
        // once.
        builder.setPositiveButton(confirmText, PositiveClickListener(listener))
        builder.setNegativeButton(cancelText, NegativeClickListener(listener))
        builder.setOnCancelListener(CancelListener(listener))
        val dialog = builder.create()
        try {
            // Touching outside cannot cancel the dialog. It is not shown once the activity is
            // finishing, and failures to show are only printed.
            dialog.setCanceledOnTouchOutside(false)
            if (!isFinishing)
                dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // True as soon as one permission should show a rationale
    fun shouldShowAnyRationale(permissions: Array<out String?>): Boolean {
        // An empty array returns false. A null entry throws at the !! below.
        var shouldShow = false
        for (permission in permissions) {
            shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permission!!)
            if (shouldShow) {
                return true
            }
        }
        return shouldShow
    }

    /**
     * Below API 23 (M), permissions are granted at install, so this is true without a check.
     */
    open fun hasCallPermission(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    open fun hasStoragePermission(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for write and read together. The result arrives in onRequestPermissionsResult, where
     * only code 4444 gets the follow-up dialog.
     */
    open fun requestStoragePermissions(requestCode: Int) {
        ActivityCompat.requestPermissions(
                this,
                arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                requestCode
        )
    }

    /**
     * No follow-up is handled for this request unless the caller passes 4444, and that follow-up
     * re-requests storage, not phone.
     */
    open fun requestPhonePermissions(requestCode: Int) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE
            ),
            requestCode
        )
    }

    /**
     * Both buttons pass the dialog to the listener, which must dismiss it itself. A back press
     * cancels with no callback through NoOpCancelListener.
     */
    fun showChoiceDialog(
            message: String,
            positiveText: String?,
            negativeText: String?,
            listener: PermissionDialogListener
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setMessage("" + message)
        builder.setCancelable(true)
        builder.setPositiveButton(positiveText, ConfirmClickListener(listener))
        builder.setNegativeButton(negativeText, CancelClickListener(listener))
        builder.setOnCancelListener(NoOpCancelListener)
        val dialog = builder.create()
        try {
            dialog.setCanceledOnTouchOutside(false)
            if (!isFinishing)
                dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showToast(text: String?) {
        val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
        // A text toast has no view from API 30 on; where it has one, the background of its message
        // text is cleared.
        val toastMessage = toast.view?.findViewById<View>(android.R.id.message) as TextView?
        toastMessage?.setBackgroundResource(R.drawable.transparent)
        toast.show()
    }

    /**
     * The locale wrap has to happen here, before super, so that resources loaded later use the
     * chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupData()
        setupViews()
    }

    /**
     * Works only while the view is attached, since the token comes from its window.
     */
    open fun hideKeyboardFrom(view: View) {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * Any previous dialog is dismissed first, so the field never leaves an older one showing. The
     * new dialog cannot be cancelled by the user, so dismissProgressDialog must be called.
     */
    open fun showProgressDialog() {
        Log.d("RecordingListFragment", "Test loadRecordings...loading");
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            progressDialog = Dialog(this, R.style.TransDialog)
            progressDialog?.setContentView(R.layout.view_progress_dialog)
            progressDialog?.setCancelable(false)
            progressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when no dialog was ever shown or it is already closed. The field still
     * references the dialog afterwards.
     */
    open fun dismissProgressDialog() {
        try {
            if (progressDialog?.isShowing == true)
                progressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The button labels are fixed text rather than resources. Cancel just closes the dialog.
     */
    open fun showMessageDialog(
        msg: String,
        listener: DialogInterface.OnClickListener
    ) {
        AlertDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton("OK", listener)
            .setNegativeButton("Cancel", null)
            .create()
            .show()
    }

    /**
     * Used by showConfirmDialog; a null callback still closes the dialog.
     */
    class PositiveClickListener(val callback: ConfirmDialogCallback?) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            di?.dismiss()
            callback?.onConfirm()
        }
    }

    class NegativeClickListener(val callback: ConfirmDialogCallback?) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            di?.dismiss()
            callback?.onCancel()
        }
    }

    class CancelListener(val callback: ConfirmDialogCallback?) : DialogInterface.OnCancelListener {
        override fun onCancel(di: DialogInterface?) {
            callback?.onCancel()
        }
    }

    /**
     * The vararg lets callers pass values on confirm; PositiveClickListener passes none.
     */
    interface ConfirmDialogCallback {
        fun onConfirm(vararg strings: String?)
        fun onCancel()
    }

    /**
     * Used by showChoiceDialog; unlike PositiveClickListener, it leaves dismissing to the
     * listener.
     */
    class ConfirmClickListener(val listener: PermissionDialogListener) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            listener.onPositive(di)
        }
    }

    class CancelClickListener(val listener: PermissionDialogListener) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            listener.onNegative(di)
        }
    }


    interface PermissionDialogListener {
        fun onNegative(di: DialogInterface?)
        fun onPositive(di: DialogInterface?)
    }

    /**
     * Shared singleton so a cancelled choice dialog is ignored.
     */
    object NoOpCancelListener : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface?) = Unit
    }
}
