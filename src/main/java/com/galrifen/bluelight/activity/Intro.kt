/*
 * Intro pager with four pages in fixed order: welcome, permissions, schedule and colour, with skip
 * hidden. Leaving it by either callback marks the intro as shown in FilterManager and finishes.
 * When started from the splash screen it first opens PermissionActivity, forwarding the
 * notification click extras if both are present. fromSplash is read in onCreate, so it is set
 * before any page callback can call finishIntro.
 */
package com.galrifen.bluelight.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import engine.app.analytics.Analytics
import ads.config.AdConfig
import app.color.FilterManager
import app.bluelight.core.intro.BaseIntro
import app.bluelight.core.ui.ColorFragment
import app.bluelight.core.ui.PermissionsFragment
import app.bluelight.core.ui.ScheduleFragment
import app.bluelight.core.ui.WelcomeFragment

class Intro : BaseIntro() {

    private var fromSplash = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSkipVisible(false)
        add(WelcomeFragment())
        add(PermissionsFragment())
        add(ScheduleFragment())
        add(ColorFragment())
        // Absent extra means false, so an intro opened from elsewhere only closes without
        // launching anything.
        fromSplash = intent.getBooleanExtra("INTRO_FROM_SPLASH",false)
    }

    override fun onFragmentHidden(fragment: Fragment) {
        super.onFragmentHidden(fragment)
        // Hiding a page also ends the intro through the same path as the last page.
        finishIntro()
    }

    override fun onFragmentShown(fragment: Fragment) {
        super.onFragmentShown(fragment)
        // Done on the last page marks the intro as seen and ends it.
        FilterManager.setIntroShown(true)
        finishIntro()
    }

    fun finishIntro() {
        FilterManager.setIntroShown(true)
        if(fromSplash){
            launchTarget(PermissionActivity::class.java)
        }
        finish()

    }

    /**
     * Both click extras must be non-null to take the notification path; otherwise a plain splash
     * launch is logged, and either way the ad type key is set to the launch key.
     */
    fun launchTarget(target: Class<*>) {
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")
        if (clickType != null && clickValue != null) {
            launchFromNotification(target, clickType, clickValue)
        } else {
            Analytics.logEvent(this, "FIREBASE_SPLASH_LAUNCH")
            startActivity(Intent(this, target)
                .putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey)
            )
        }
    }

    /**
     * Copies the click extras onto the new intent so the target can act on the notification.
     */
    fun launchFromNotification(target: Class<*>, clickType: String, clickValue: String) {
        Analytics.logEvent(this, "FIREBASE_SPLASH_FROM_NOTIFICATION")
        Intent(this, target).apply {
            putExtra(AdConfig.getInstance().adTypeKey, AdConfig.getInstance().launchKey)
            putExtra("click_type", clickType)
            putExtra("click_value", clickValue)
            startActivity(this)
        }
    }
}
