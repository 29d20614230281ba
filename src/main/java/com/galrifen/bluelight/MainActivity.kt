/*
 * Main filter screen: it shows a moon icon for the filter state, asks for call, phone-state and
 * overlay permissions at creation, and acts on a screenshot notification click. Filter-state bus
 * events reach the activity only between onResume and onPause, which keep the switch in the
 * fragment in step with FilterManager. Start and stop post a sticky UI event so other subscribers
 * know whether this screen is visible. The presenter is created in onCreate and is then used with
 * !! in onResume and onActivityResult, so those callbacks depend on onCreate having run first.
 */
package com.galrifen.bluelight

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.remote.model.PermissionChecks
import app.callbacks.VisibilityListener
import engine.app.ads.AdManager
import ads.sdk.presenter.MainPresenter
import app.callback2.BlueLightService
import app.color.FilterManager
import app.main.BaseMainActivity
import app.filter.ui.FilterFragment
import app.bluelight.core.utils.FilterIsOnChangedEvent
import app.language.OverlayPermissionDeniedEvent
import app.language.AppEventBus
import app.language.PermissionPreferences
import app.language.AppEnvironment
import com.calldorado.Calldorado
import com.galrifen.bluelight.activity.ScreenShotActivity
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseMainActivity(), BlueLightService, VisibilityListener {
    private var presenter: MainPresenter? = null
    // After a recreation the fragment manager holds the restored fragment under the tag.
    override val fragment by lazy { supportFragmentManager.findFragmentByTag(fragmentTag) as? FilterFragment ?: FilterFragment(this) }
    override val fragmentTag = "blue_light_filter.fragment.tag.FILTER"
    /**
     * Registered for local broadcasts in onCreate and unregistered in onDestroy, so it only
     * listens while the activity exists.
     */
    private val messageReceiver:BroadcastReceiver = MessageReceiver()
    override fun setupViews() {
    }

    override fun setupData() {

    }

    override fun onShow() {
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Only local broadcasts with the action "custom-event-name" reach the receiver, which just
        // prints their message extra.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, IntentFilter("custom-event-name"))
        checkPermissions()
        handleNotificationClick()
        // The icon starts from the saved service preference, false when unset, so a first run
        // shows the disabled moon.
        onToggle(AppEnvironment.getBooleanPref(getString(R.string.pref_key_blue_light_service), false))
        presenter = MainPresenter(this)
        presenter!!.attach(this)
    }


    /**
     * The switch is set from FilterManager.isFilterOn() instead of from the event, so it always
     * shows the current state.
     */
    @Subscribe
    fun onFilterIsOnChanged(event: FilterIsOnChangedEvent) = logger.info("MainActivity  onFilterIsOnChanged....99" + FilterManager.isFilterOn()).also {
        fragment.setSwitchChecked(FilterManager.isFilterOn())
    }

    @Subscribe
    fun onOverlayPermissionDenied(event: OverlayPermissionDeniedEvent) {
    }


    /**
     * Picks the enabled or the disabled moon drawable; the moon view must be in the layout already
     * set up by the base activity.
     */
    override fun onToggle(isOn: Boolean) {
        if (isOn) {
            getMoonView().setBackgroundResource(R.drawable.moon_enable)
        } else if (!isOn) {
            getMoonView().setBackgroundResource(R.drawable.moon_disable)
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        super.onDestroy()
    }

    override fun onPause() {
        // Unregistering here pairs with register in onResume, so bus events are only delivered
        // while the screen is in the foreground.
        AppEventBus.unregister(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1002 is the code passed by checkPermissions and by the rationale dialog to
        // requestPhonePermissions.
        if (requestCode == 1002) {
            if (grantResults.isNotEmpty()) {
                // Results follow the order of the requested permissions: index 0 is the call
                // permission, index 1 the phone state.
                val phonePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val phoneStatePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                Log.i("adsad", "sdadxs$phonePermission//$phoneStatePermission")
                // The overlay request follows only when both phone permissions were granted and no
                // overlay grant is stored yet; otherwise the dialog is shown if the system says a
                // rationale is due for READ_PHONE_STATE.
                if (phonePermission && phoneStatePermission && !PermissionPreferences(this).overlayPermission)
                    requestOverlayPermission()
                else {
                    // shouldShowRequestPermissionRationale is true after a plain denial and false
                    // once the user chose not to be asked again, so in that case no dialog
                    // appears.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                    ) {
                        showMessageDialog("You need to allow access to the permission", DialogInterface.OnClickListener { dialog, which ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPhonePermissions(1002)
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onResume() {
        logger.info("MainActivity onResume")
        super.onResume()
        presenter!!.onResume()
        AppEventBus.register(this)

        println("MainActivity.onResume Slave.hasPurchased(context):  ${PermissionChecks.hasPurchased(this)}")
    }

    override fun onStart() {
        super.onStart()
        // Sticky, so a subscriber that registers later still gets the latest visibility; onStop
        // posts false to replace it.
        AppEventBus.postSticky(UI(true))
    }

    override fun onStop() {
        AppEventBus.postSticky(UI(false))
        super.onStop()
    }

    /**
     * Hiding the screen shows a full-screen ad.
     */
    override fun onHide() {
        AdManager.getInstance().showFullAds(this)
    }

    /**
     * With call permission the overlay request follows if no grant is stored; without it the phone
     * permissions are asked and the overlay step resumes in onRequestPermissionsResult.
     */
    private fun checkPermissions() {
        if (hasCallPermission()) {
            if (!PermissionPreferences(this).overlayPermission) {
                requestOverlayPermission()
            }
        } else {
            requestPhonePermissions(1002)
        }
    }

    private fun handleNotificationClick() {
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        // Both extras must be present, but only the value is matched; "SHOW_SCREENSHOT" opens
        // ScreenShotActivity and any other value does nothing.
        if (clickType != null && clickValue != null) {
            when (clickValue) {
                "SHOW_SCREENSHOT" -> {
                    AppEnvironment.newActivityIntent(ScreenShotActivity::class).also {
                        startActivity(it)
                    }
                }
            }
        }
    }

    private fun requestOverlayPermission() {
        Calldorado.a(this, object : Calldorado.OverlayCallback {
            override fun a(success: Boolean) {
                // The result is stored, so checkPermissions and the permission result handler skip
                // the request once success was saved.
                PermissionPreferences(this@MainActivity).overlayPermission = success
                Calldorado.b(this@MainActivity)
            }
        })
    }

    private fun getMoonView(): ImageView = findViewById(R.id.mg_filtr_moon)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for 530 other than RESULT_OK tells the presenter it was cancelled and then
        // shows the full-screen ad through onHide.
        if (requestCode == 530) {
            if (resultCode != Activity.RESULT_OK) {
                presenter!!.onResultCanceled()
                onHide()
            }
        }
    }

    // Sticky bus event telling whether the main screen is shown
    data class UI(val isOpen: Boolean) : AppEventBus.BusEvent

}
