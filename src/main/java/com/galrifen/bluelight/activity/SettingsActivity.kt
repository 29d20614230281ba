/*
 * Hosts SettingsFragment below a toolbar with an up arrow and a banner ad, and keeps the
 * screenshot capture setting in line with storage permission. When the screenshot filter
 * preference is on, the notification mode is 4 and storage permission is missing, it requests the
 * permission with code 4444. A grant enables capture in the fragment with the stored mode. A
 * denial shows a confirm dialog with this activity as callback: confirming requests again, and
 * cancelling disables capture.
 */
package com.galrifen.bluelight.activity

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import engine.app.ads.AdManager
import app.base.BaseActivity
import app.filter.ui.SettingsFragment
import app.language.AppEnvironment
import app.language.BaseCompanion
import app.language.PermissionRequester
import com.galrifen.bluelight.R

@SuppressLint("StaticFieldLeak")
class SettingsActivity : BaseActivity(), BaseActivity.ConfirmDialogCallback {
    /**
     * Must be assigned in setupViews before onCreate reaches the replace call, because reading a
     * lateinit before assignment throws.
     */
    private lateinit var fragment: SettingsFragment
    companion object : BaseCompanion()

     /**
      * Asks again with the same code, so the new answer comes back through
      * onRequestPermissionsResult.
      */
     override fun onConfirm(vararg args: String?) {
         requestStoragePermissions(4444)
     }

    override fun setupViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true);
        this.supportActionBar?.setDisplayShowHomeEnabled(true);

        // After a recreation the FragmentManager has already restored the fragment; that one is used.
        this.fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? SettingsFragment ?: SettingsFragment()

        // Both preferences default to the values that trigger the request, filter on and mode 4,
        // so a fresh install without permission is asked right away.
        if (Build.VERSION.SDK_INT >= 19) {
            if (AppEnvironment.getBooleanPref(getString(R.string.pref_key_screenshot_filter_Type), true)) {
                // Mode 4 (notify and save) needs storage permission
                if (AppEnvironment.getIntPref(getString(R.string.pref_key_notification_count), 4)==4 && !hasStoragePermission()){
                    requestStoragePermissions(4444)
                }
            }
        }
    }



    override fun setupData() {
        setContentView(R.layout.activity_settings)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * Cancelling the denial dialog turns capture off in the fragment, passing the stored mode
     * (default 4).
     */
    override fun onCancel() {
        val value = AppEnvironment.getIntPref(
            getString(R.string.pref_key_notification_count),
            4)
        fragment.disableCaptureScreen(value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After a recreation the restored fragment is already in the container, so it is added
        // only on the first creation.
        if (savedInstanceState == null) {
            logger.info("onCreate - First creation")

            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment)
                commit()
            }
        }

        // Initialize ad container
        val container = findViewById<LinearLayout>(R.id.adsbanner)
        container.addView(
            AdManager.getInstance().getBannerView(this@SettingsActivity)
        )

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow behaves exactly like back.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        PermissionRequester.requestPermission(requestCode)
        when (requestCode) {
            4444 -> {
                // Only the first entry of grantResults decides, and an empty array skips both the
                // enable and the denial branch.
                if (fragment != null && grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) { // permission granted
                    val value = AppEnvironment.getIntPref(
                        getString(R.string.pref_key_notification_count),
                        4)
                    fragment.enableCaptureScreen(value)
                }
                if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_DENIED)) { // permission not granted
                    if (Build.VERSION.SDK_INT >= 19) {
                        showConfirmDialog(getString(R.string.timer_header), getString(R.string.confirmation_storage_permission), "ok", "cancel", this)
                    }
                }
            }
        }
    }

}
