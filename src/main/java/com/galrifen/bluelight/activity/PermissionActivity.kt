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
    private val cb1 by lazy { findViewById<CheckBox>(R.id.cb1) }
    private val cb2 by lazy { findViewById<CheckBox>(R.id.cb2) }
    private val cb_phone_state by lazy { findViewById<CheckBox>(R.id.cb_phone_state) }
    private val button by lazy { findViewById<Button>(R.id.button) }
    private val skip by lazy { findViewById<View>(R.id.skip) }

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
                    // CLEAR_TASK together with NEW_TASK replaces the whole back stack, so back
                    // from MainActivity does not return to this screen.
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
        if (hasStoragePermission()) {
            cb1.isChecked = true
        }else{
            // The listener is attached only when storage is missing at setup. It reacts only to
            // ticking; unticking requests nothing.
            cb1.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked){
                requestStoragePermissions(4444)
            } }
        }
        if (hasCallPermission()) {
            cb_phone_state.isChecked = true
        }else{
            cb_phone_state.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked){
                requestPhonePermissions(1002)
            } }
        }
        if (PermissionPreferences(this).overlayPermission) {
            cb2.isChecked = true
        }else{
            cb2.setOnCheckedChangeListener { buttonView, isChecked -> if (isChecked){
                requestOverlayPermission()
            } }
        }
        // Requests the first missing permission in a fixed order: storage, phone, overlay. Only
        // when all three hold does it go to checkAllPermissions.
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
                // Skip marks the flow as done even with no permission granted.
                PermissionPreferences(this@PermissionActivity).grantPermission = true
                handleClickIntent()
                finish()
            }
        })
        (findViewById<View>(R.id.adsbanner) as LinearLayout).addView(AdManager.getInstance().getBannerView(this))
    }

    override fun onResume() {
        super.onResume()
        skip.visibility=View.VISIBLE
        if (hasStoragePermission()) {
            cb1.isChecked = true
        }
        if (hasCallPermission()){
            cb_phone_state.isChecked = true
        }
        // The overlay box is only ever cleared here, never ticked, because the stored preference
        // is the only overlay state read on resume.
        if (!PermissionPreferences(this).overlayPermission){
            cb2.isChecked = false
        }
        // With all three boxes ticked, this can finish the activity and start the launch flow.
        if (cb1.isChecked && cb2.isChecked && cb_phone_state.isChecked) {
            checkAllPermissions()
        }
        if (cb1.isChecked && cb2.isChecked && cb_phone_state.isChecked) {
            skip.visibility=View.INVISIBLE

        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 4444) {
            // An empty grantResults, as when the request is interrupted, counts as denied. Only
            // the first result is checked.
            cb1.isChecked = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Chains the requests: a storage grant leads to the phone request, and a phone
                // grant leads to the overlay request.
                if (!cb_phone_state.isChecked) {
                    requestPhonePermissions(1002)
                }
            }


        }
        if (requestCode == 1002) {
            cb_phone_state.isChecked = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!cb2.isChecked) {
                    cb2.isChecked = true
                    requestOverlayPermission()
                }
            }
        }

    }

    override fun onCancel() {
        cb2.isChecked = false
    }

    override fun onConfirm(vararg data: String?) {
        // Overlay polling starts one second after confirmation and reposts itself until granted
        // or the screen is destroyed; a later confirmation restarts it rather than adding a chain.
        handler.removeCallbacks(overlayCheckTask)
        handler.postDelayed(overlayCheckTask, 1000);
    }

    override fun onDestroy() {
        handler.removeCallbacks(overlayCheckTask)
        super.onDestroy()
    }
    fun requestOverlayPermission() {
        Calldorado.a(this, object : Calldorado.OverlayCallback{
            override fun a(granted: Boolean) {
                // The result is stored, so onResume and the button read it later instead of
                // querying the system.
                PermissionPreferences(this@PermissionActivity).overlayPermission = granted
                if (!granted) PermissionRequester.OverlayPermission.requestIfNeeded(this@PermissionActivity, this@PermissionActivity)
                Calldorado.b(this@PermissionActivity)
                // Moves on only when the phone permission is also held; storage is not checked
                // here.
                if (granted && hasCallPermission()){
                    handleClickIntent()
                }else{
                    println("PermissionActivity.onPermissionFeedback...11")
                }
            }
        })
    }

    fun handleClickIntent() {
        val calledIntent = intent
        // Both extras must be present to forward the click. Otherwise a plain launch carrying only
        // the ad type key is started.
        val clickType = calledIntent.getStringExtra("click_type")
        val clickValue = calledIntent.getStringExtra("click_value")

        if (clickType != null && clickValue != null) {
            // handle clicked data
            launchTransActivity(clickType, clickValue)
        }else{
            startActivity((Intent(this, TransLaunchFullAdsActivity::class.java)).putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey))

        }
    }

    fun checkAllPermissions() {
        // Overlay state comes from PermissionRequester rather than cb2, so a ticked box alone does
        // not pass.
        if (cb1.isChecked &&cb_phone_state.isChecked &&
            PermissionRequester.OverlayPermission.isGranted()
        ) {

            PermissionPreferences(this@PermissionActivity).grantPermission = true

            handleClickIntent()
           finish()
        } else {
            if (!cb1.isChecked){
                requestStoragePermissions(4444)
            }else if (!cb_phone_state.isChecked) {
                requestPhonePermissions(1002)
            }else  if (!cb2.isChecked) {
                // Ticking cb2 fires the listener set in setupViews when overlay was missing at
                // setup, and that listener requests the overlay permission.
                cb2.isChecked = true
            }
        }
    }

    fun launchTransActivity(s: String, s1: String) {
        val i = Intent(this, TransLaunchFullAdsActivity::class.java)
        i.putExtra("from_splash", true)
        i.putExtra("click_type", s)
        i.putExtra("click_value", s1)
        i.putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey)
        startActivity(i)
    }
}
