/*
 * Base screen that subclasses finish by supplying the FilterFragment and its tag. onCreate sets up
 * a toolbar, a drawer, the fragment container and an ad banner, and wires each drawer row to an
 * activity, dialog, share action or ad call. Turning on the overlay runs in steps: onConfirm asks
 * for storage permission with request code 4444. onRequestPermissionsResult then notifies the
 * fragment or asks for overlay permission with this activity as callback, so a refusal reaches
 * onCancel. onResume finishes the flow when a stored flag is set. Picking a language stores its
 * position, applies the locale and restarts the app.
 */
package app.main

import android.app.AlertDialog
import app.language.BaseCompanion
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.adapter.LanguageAdapter
import engine.app.ads.AdManager
import app.ads.RateDialog
import engine.app.analytics.Analytics
import app.base.BaseActivity
import app.base.BaseActivity.ConfirmDialogCallback
import app.filter.ui.FilterFragment
import app.language.AppEnvironment
import app.language.AppSettings
import app.language.LocaleManager
import app.language.PermissionRequester
import ads.config.AdConfig
import app.remote.model.PermissionChecks
import ads.provider.ShareHelper
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.Intro
import com.galrifen.bluelight.activity.ScreenShotActivity
import com.galrifen.bluelight.activity.SettingsActivity
import com.galrifen.bluelight.engine.TransLaunchFullAdsActivity

abstract class BaseMainActivity : BaseActivity(), ConfirmDialogCallback {

    /**
     * Set only in onCreate. The back-key handler and the home item dereference it with !!, so they
     * throw if they run before onCreate.
     */
    var drawerLayout: DrawerLayout? = null
        private set

    /**
     * Tag used when the fragment is first placed in the container.
     */
    abstract val fragmentTag: String
    /**
     * The fragment placed in the container, and the one every permission outcome is reported to.
     */
    abstract val fragment: FilterFragment

    /**
     * The overlay request was declined through ConfirmDialogCallback, so the fragment's switch goes back
     * off.
     */
    override fun onCancel() {
        logger.info("MainActivity onResume  1111")
        fragment.setSwitchChecked(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so that the inflated layout picks it up.
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_main_drawable)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        drawerLayout = findViewById(R.id.drawer_layout)
        AppEnvironment.setupDrawer(this, drawerLayout!!, toolbar)

        // On recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only on first creation.
        if (savedInstanceState == null) {
            logger.info("onCreate - First creation")
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fragment_container, fragment, fragmentTag)
                commit()
            }
        }

        // Must come after setContentView, because each listener is attached to a view looked up in
        // the inflated layout.
        setupMenuListeners()

        val adView = AdManager.getInstance().getBannerView(this)
        val containerAds = findViewById<LinearLayout>(R.id.adsbanner)
        containerAds.addView(adView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_main, menu)
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press with the drawer open only closes the drawer. Otherwise it triggers both
            // the exit ad and the full-screen ad. Both paths return false without calling super,
            // so the base class never sees the back key.
            if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                drawerLayout?.closeDrawer(GravityCompat.START)
            } else {
                AdManager.getInstance().showExitAd(this)
                AdManager.getInstance().showFullAds(this,
                    TransLaunchFullAdsActivity::class.java,
                    AdConfig.getInstance().adTypeKey,
                    AdConfig.getInstance().exitKey)
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_settings -> {
                startActivity(AppEnvironment.newActivityIntent(SettingsActivity::class))
                AdManager.getInstance().showAd(this, false)
                Analytics.logEvent(this, "FIREBASE_DASH_SETTING_CLICK")
            }
            android.R.id.home -> {
                // The home button toggles the drawer, and the !! on the nullable result throws if
                // drawerLayout is null.
                if (drawerLayout?.isDrawerOpen(Gravity.LEFT)!!) {
                    drawerLayout?.closeDrawer(Gravity.LEFT)
                } else {
                    drawerLayout?.openDrawer(Gravity.LEFT)
                }
            }
        }
        // Super runs for every item, including the ones handled above, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only on request code 4444, the one onConfirm uses, when the first result is a
        // grant. A denial or an empty result array (an interrupted request) is ignored.
        if (requestCode == 4444 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (PermissionRequester.OverlayPermission.isGranted()) {
                fragment.onPermissionGranted()
            } else {
                // Passing this as the callback lets a refused overlay request reach onCancel and
                // uncheck the switch.
                PermissionRequester.OverlayPermission.requestPermission(this, this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Acts only when the stored flag is true, and it defaults to false. A grant clears the
        // flag, so later resumes do not notify the fragment again. Without the permission the flag
        // stays set, so every resume unchecks the switch until permission is granted.
        if (AppEnvironment.getBooleanPref(AppSettings.drawingOverlayPermissionKey, false)) {
            val hasPermission = PermissionRequester.OverlayPermission.isGranted()
            if (hasPermission) {
                AppEnvironment.setBooleanPref(AppSettings.drawingOverlayPermissionKey, false)
                fragment.onPermissionGranted()
            } else if (!hasPermission) {
                fragment.setSwitchChecked(false)
            }
        }
    }

    /**
     * Every row handler closes the drawer. Several also call AdManager.showAd after starting an
     * activity.
     */
    fun setupMenuListeners() {
        findViewById<RelativeLayout>(R.id.layoutInfo).setOnClickListener {
            startActivity(AppEnvironment.newActivityIntent(Intro::class)
                .putExtra("INTRO_FROM_SPLASH", false))
            drawerLayout?.closeDrawer(Gravity.LEFT)
            AdManager.getInstance().showAd(this, false)
        }

        findViewById<RelativeLayout>(R.id.layoutChangelang).setOnClickListener {
            showLanguageDialog(this)
            drawerLayout?.closeDrawer(Gravity.LEFT)
        }

        findViewById<RelativeLayout>(R.id.layoutScreenShot).setOnClickListener {
            startActivity(AppEnvironment.newActivityIntent(
                ScreenShotActivity::class))
            drawerLayout?.closeDrawer(Gravity.LEFT)
            AdManager.getInstance().showAd(this, false)
        }

        findViewById<RelativeLayout>(R.id.layoutRemoveADs).apply {
            // Pro status is read once here, so the row's visibility does not change until setup
            // runs again. The click listener is attached even when the row is hidden.
            println("Slave.IS_PRO: ${PermissionChecks.isPro(this@BaseMainActivity)}")
            if (PermissionChecks.isPro(this@BaseMainActivity))
                visibility = View.GONE

            setOnClickListener {
                AdManager.getInstance().showRemoveAds(this@BaseMainActivity)
                drawerLayout?.closeDrawer(Gravity.LEFT)
            }
        }

        findViewById<RelativeLayout>(R.id.layoutRateUs)
            .setOnClickListener {
                Analytics.logEvent(this, "FIREBASE_MAORE_RATE_APP")
                drawerLayout?.closeDrawer(Gravity.LEFT)
                RateDialog().show(true, this)
            }

        findViewById<RelativeLayout>(R.id.layoutMoreApp)
            .setOnClickListener {
                Analytics.logEvent(this, "FIREBASE_MORE_MORE_APPS")
                drawerLayout?.closeDrawer(Gravity.LEFT)
                ShareHelper().openMoreApps(this)
            }

        findViewById<RelativeLayout>(R.id.layoutShareApp)
            .setOnClickListener {
                Analytics.logEvent(this, "FIREBASE_MORE_SHARE_APP")
                drawerLayout?.closeDrawer(Gravity.LEFT)
                ShareHelper().shareApp(this)
            }

        findViewById<RelativeLayout>(R.id.layoutFeedback)
            .setOnClickListener {
                Analytics.logEvent(this, "FIREBASE_MORE_FEEDBACK")
                drawerLayout?.closeDrawer(Gravity.LEFT)
                ShareHelper().sendFeedback(this)
            }

        findViewById<RelativeLayout>(R.id.layoutAboutUs)
            .setOnClickListener {
                Analytics.logEvent(this, "FIREBASE_MORE_ABOUT_US")
                drawerLayout?.closeDrawer(Gravity.LEFT)
                AdManager.getInstance().showAboutUs(this)
                AdManager.getInstance().showAd(this, false)
            }
    }

    // Permissions methods
    override fun onConfirm(vararg data: String?) {
        // The data arguments are ignored. The 4444 request code is what onRequestPermissionsResult
        // matches.
        requestStoragePermissions(4444)
    }

    fun showLanguageDialog(context: Context) {
        val builder = AlertDialog.Builder(context)
        // The adapter receives the saved language position, or 0 when nothing is stored.
        val adapter = LanguageAdapter(context,
            AppSettings.getIntPref(context, AppSettings.languagePositionKey, 0))
        builder.setAdapter(adapter, LanguageClickListener(context))

        // The title view is inflated with no parent and handed to the builder as the dialog's
        // custom title.
        val customView = LayoutInflater.from(context).inflate(R.layout.view_list_title, null)
        customView.findViewById<TextView>(R.id.tv_title).apply {
            text = this@BaseMainActivity.resources.getString(R.string.select_lang)
            isAllCaps = true
        }
        builder.setCustomTitle(customView)
        builder.create().show()
    }

    // Language selection listener
    class LanguageClickListener(private val context: Context) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppSettings.setIntPref(context,
                AppSettings.languagePositionKey, which)
            LocaleManager.setLocale(context, which)
            LocaleManager.restartApp(context)
        }
    }

    companion object : BaseCompanion()
}
