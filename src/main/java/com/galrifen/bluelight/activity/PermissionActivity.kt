/*
 * Walks the user through granting storage, phone-state and overlay permissions, one check box
 * each, then sends them on to TransLaunchFullAdsActivity. The grants chain: a storage grant (code
 * 4444) asks for phone state, and a phone grant (code 1002) ticks the overlay box and asks for
 * overlay. The overlay result is kept in PermissionPreferences.overlayPermission, which onResume
 * and the button read back. onResume re-syncs the boxes each time the screen returns and calls
 * checkAllPermissions once all three are ticked. That call, like Skip, stores grantPermission as
 * true, launches onward and finishes.
 */
package com.galrifen.bluelight.activity

import ads.config.AdConfig
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import app.base.BaseActivity
import app.language.PermissionPreferences
import app.language.PermissionRequester
import com.calldorado.Calldorado
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.engine.TransLaunchFullAdsActivity
import engine.app.ads.AdManager
import engine.app.analytics.Analytics
import android.widget.Button
import android.widget.CheckBox

class PermissionActivity : BaseActivity(), BaseActivity.ConfirmDialogCallback {
    /**
     * These views resolve lazily on first read, so none of them may be read before setContentView
     * in setupData has set the layout.
     */
    private val storageCheckBox by lazy { findViewById<CheckBox>(R.id.cb1) }
    private val overlayCheckBox by lazy { findViewById<CheckBox>(R.id.cb2) }
    private val phoneStateCheckBox by lazy { findViewById<CheckBox>(R.id.cb_phone_state) }
    private val button by lazy { findViewById<Button>(R.id.button) }
    private val skip by lazy { findViewById<View>(R.id.skip) }

    /**
     * The polling task, onConfirm and onDestroy all post to or clear this one handler, so
     * removeCallbacks on it stops every pending check.
     */
    val handler = Handler()
    // Polls once a second until overlay drawing is allowed, then opens MainActivity; onDestroy
    // ends it. Below API 23 it does nothing and does not repost, so polling stops.
    val overlayCheckTask = object : Runnable {
        @TargetApi(Build.VERSION_CODES.M)
        override fun run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this@PermissionActivity)) {
                    // Permission granted, proceed
                    val intent = Intent(this@PermissionActivity, MainActivity::class.java)
                    // CLEAR_TASK with NEW_TASK drops this screen and the rest of its task, so Back
                    // from MainActivity does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else {
                    // Continue checking
                    handler.postDelayed(this, 1000) // Check every second
                }
            }
        }
    }


    override fun setupData() {
        setContentView(R.layout.activity_permission)
    }

    override fun setupViews() {
        Analytics.logEvent(this,"FIREBASE_PERMISSION_PAGE")
        // A listener is attached only when the permission is missing at setup, and it reacts only
        // to ticking. Unticking requests nothing, and a box already granted has no listener.
        if (hasStoragePermission()) {
            storageCheckBox.isChecked = true
        }else{
            storageCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked){
                requestStoragePermissions(4444)
            } }
        }
        if (hasCallPermission()) {
            phoneStateCheckBox.isChecked = true
        }else{
            phoneStateCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked){
                requestPhonePermissions(1002)
            } }
        }
        if (PermissionPreferences(this).overlayPermission) {
            overlayCheckBox.isChecked = true
        }else{
            overlayCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked){
                requestOverlayPermission()
            } }
        }
        // Asks for the first missing permission in a fixed order: storage, then phone, then
        // overlay. Only when all three are present does it go on to checkAllPermissions.
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!hasStoragePermission()) {
                    requestStoragePermissions(4444)
                }else if (!hasCallPermission()) {
                    requestPhonePermissions(1002)
                }else if (!PermissionPreferences(this@PermissionActivity).overlayPermission) {
                    requestOverlayPermission()
                }else{
                    checkAllPermissions()
                }
            }
        })

        skip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Skipping stores the same grantPermission flag as a full grant, even with
                // permissions still missing, then launches onward and closes.
                PermissionPreferences(this@PermissionActivity).grantPermission = true
                handleClickIntent()
                finish()
            }
        })
        findViewById<LinearLayout>(R.id.adsbanner).addView(AdManager.getInstance().getBannerView(this))
    }

    override fun onResume() {
        super.onResume()
        // Skip is shown again on every resume and hidden below only when all three boxes are
        // ticked.
        skip.visibility=View.VISIBLE
        // Here the storage and phone boxes can only become ticked, while the overlay box can only
        // become unticked, following the stored overlay flag.
        if (hasStoragePermission()) {
            storageCheckBox.isChecked = true
        }
        if (hasCallPermission()){
            phoneStateCheckBox.isChecked = true
        }
        if (!PermissionPreferences(this).overlayPermission){
            overlayCheckBox.isChecked = false
        }
        // When all three are ticked this may finish the screen, for example on return from a
        // system settings page.
        if (storageCheckBox.isChecked && overlayCheckBox.isChecked && phoneStateCheckBox.isChecked) {
            checkAllPermissions()
        }
        if (storageCheckBox.isChecked && overlayCheckBox.isChecked && phoneStateCheckBox.isChecked) {
            skip.visibility=View.INVISIBLE

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Storage result: the box follows only the first result. On a grant, the phone request
        // follows unless that box is already ticked.
        if (requestCode == 4444) {
            storageCheckBox.isChecked = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (!phoneStateCheckBox.isChecked) {
                    requestPhonePermissions(1002)
                }
            }


        }
        // Phone result: on a grant, the overlay box is ticked and overlay is requested, so the
        // three requests run back to back.
        if (requestCode == 1002) {
            phoneStateCheckBox.isChecked = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!overlayCheckBox.isChecked) {
                    overlayCheckBox.isChecked = true
                    requestOverlayPermission()
                }
            }
        }

    }

    /**
     * Unticking after a cancelled dialog lets a later tick fire the overlay listener again.
     */
    override fun onCancel() {
        overlayCheckBox.isChecked = false
    }

    override fun onConfirm(vararg data: String?) {
        // Overlay polling starts one second after confirmation and reposts itself until granted
        // or the screen is destroyed; a later confirmation restarts it rather than adding a chain.
        handler.removeCallbacks(overlayCheckTask)
        handler.postDelayed(overlayCheckTask, 1000);
    }

    override fun onDestroy() {
        // Clears any pending overlay check, so the task never starts MainActivity after this
        // screen is gone.
        handler.removeCallbacks(overlayCheckTask)
        super.onDestroy()
    }
    /**
     * The callback stores whether overlay was granted. On a denial it also asks through
     * PermissionRequester, passing this activity. It launches onward only when overlay is granted
     * and phone permission is already held, and it does not finish the screen.
     */
    fun requestOverlayPermission() {
        Calldorado.a(this, object : Calldorado.OverlayCallback{
            override fun a(granted: Boolean) {
                PermissionPreferences(this@PermissionActivity).overlayPermission = granted
                if (!granted) PermissionRequester.OverlayPermission.requestIfNeeded(this@PermissionActivity, this@PermissionActivity)
                Calldorado.b(this@PermissionActivity)
                if (granted && hasCallPermission()){
                    handleClickIntent()
                }else{
                    println("PermissionActivity.onPermissionFeedback...11")
                }
            }
        })
    }

    /**
     * Both extras must be present to forward them. If either is null, the plain launch-ad path is
     * taken instead.
     */
    fun handleClickIntent() {
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")

        if (clickType != null && clickValue != null) {
            // handle clicked data
            launchTransActivity(clickType, clickValue)
        }else{
            startActivity((Intent(this, TransLaunchFullAdsActivity::class.java)).putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey))

        }
    }

    fun checkAllPermissions() {
        // Overlay state comes from PermissionRequester rather than its box, so a ticked box alone does
        // not pass.
        if (storageCheckBox.isChecked &&phoneStateCheckBox.isChecked &&
            PermissionRequester.OverlayPermission.isGranted()
        ) {

            PermissionPreferences(this@PermissionActivity).grantPermission = true

            handleClickIntent()
           finish()
        } else {
            if (!storageCheckBox.isChecked){
                requestStoragePermissions(4444)
            }else if (!phoneStateCheckBox.isChecked) {
                requestPhonePermissions(1002)
            }else  if (!overlayCheckBox.isChecked) {
                // Ticking the overlay box fires the listener set in setupViews when overlay was missing at
                // setup, and that listener requests the overlay permission.
                overlayCheckBox.isChecked = true
            }
        }
    }

    /**
     * Only this path marks the launch with from_splash and carries the click extras forward.
     */
    fun launchTransActivity(clickType: String, clickValue: String) {
        val i = Intent(this, TransLaunchFullAdsActivity::class.java)
        i.putExtra("from_splash", true)
        i.putExtra("click_type", clickType)
        i.putExtra("click_value", clickValue)
        i.putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey)
        startActivity(i)
    }
}
