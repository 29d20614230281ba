/*
 * Shows the splash screen, then opens either the intro or the full-screen ad activity. setupData
 * closes the activity when it is not the task root and otherwise sets the layout. setupViews then
 * starts three routes to navigateNext: the ad OpenCallback, a 6000 ms timeout for non-premium
 * users, and a tap on layoutStart, which also accepts the EULA and privacy-policy conditions. The
 * navigated flag lets only the first route that arrives launch a screen, and launchTarget forwards
 * notification click extras only when both are present.
 */
package com.galrifen.bluelight.engine

import android.content.Intent
import android.os.Handler
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import ads.config.AdConfig
import ads.provider.ShareHelper
import app.base.BaseActivity
import app.callbacks.OpenCallback
import app.remote.model.PermissionChecks
import com.calldorado.Calldorado
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.Intro
import app.color.FilterManager.ScheduleStatus
import engine.app.ads.AdManager
import engine.app.analytics.Analytics
import engine.app.control.SplashController

class SplashActivityV3 : BaseActivity() {

    /**
     * Set by the first navigateNext call. Later calls from the ad callback, the timeout or a tap
     * then return without launching or finishing again. setupViews resets it.
     */
    private var navigated = false
    private var controller: SplashController? = null

    private var handler: Handler? = null
    private var layoutContent: LinearLayout? = null
    var layoutStart: RelativeLayout? = null
    private var animation: Animation? = null
    private var appNameView: TextView? = null

    override fun setupViews() {
        if (controller == null) {
            controller = SplashController(this)
        }
        navigated = false

        AdManager.getInstance().showAd(this, object : OpenCallback{
            override fun onOpen() {
                // Premium users never leave from the ad callback and must tap layoutStart instead.
                // Non-premium users leave only when both conditions are already accepted, and the
                // pending timeout is then removed.
                if(!controller!!.isPremium && areConditionsAccepted()) {
                    navigateNext()
                    try {
                        handler?.removeCallbacks(timeoutRunnable)
                    } catch (e: Exception) {
                        println("exception splash 1 " + e)
                    }
                }
            }
        })

        animation = AnimationUtils.loadAnimation(this@SplashActivityV3, R.anim.fade_in_splash)
        layoutStart = findViewById(R.id.layoutStart)
        layoutContent = findViewById(R.id.layoutContent)
        appNameView = findViewById(R.id.tv_app_name)
        appNameView?.setText(
            Html.fromHtml(
                "<font color='#00a2ff'>Blue</font><font color='#ffffff'>Light</font><br>" + "<font color='#ffffff'>Filter</font>"
            ), TextView.BufferType.SPANNABLE
        )

        animation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                // After the fade-in, layoutStart stays hidden only for non-premium users with
                // accepted conditions. Everyone else sees it and has to tap it to continue.
                if(!controller!!.isPremium && areConditionsAccepted()) {
                    layoutStart!!.visibility = View.GONE
                }else {
                    layoutStart!!.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        layoutContent?.startAnimation(animation)

        // The tap stores both conditions as accepted before navigateNext. startNavigation runs on
        // the controller after navigateNext has already called finish.
        layoutStart!!.setOnClickListener(View.OnClickListener {
            acceptConditions()
            navigateNext()
            controller!!.startNavigation(false)
        })

        // Premium users get no timeout, so the tap is their only way out of the splash.
        if(!controller!!.isPremium) {
            layoutStart!!.visibility = View.GONE
            // Leave the splash on its own if the ad callback does not arrive in time
            handler = Handler()
            handler!!.postDelayed(timeoutRunnable, 6000)
        }

        val termsLayout = findViewById<LinearLayout>(R.id.layout_tnc)
        ShareHelper().bindTermsView(this, termsLayout, controller!!.isPremium)
        val layoutAds = findViewById<LinearLayout>(R.id.adsbanner)
        layoutAds.addView(AdManager.getInstance().getBannerView(this))
    }


    /**
     * Fallback when the ad callback does not arrive; like the ad callback, it moves on only when
     * both conditions are accepted, and the navigated flag keeps it from launching a second screen.
     */
    private val timeoutRunnable = Runnable {
        if (areConditionsAccepted()) navigateNext()
    }

    override fun onDestroy() {
        // A splash left before the timeout launches nothing later.
        handler?.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }

    override fun setupData() {

        if (!isTaskRoot) {
            finish()
            return
        }

        if (PermissionChecks.isCallerIdAllowed(this))
            Calldorado.b(this);
        setContentView(R.layout.activity_splash_screen)
    }

    private fun acceptConditions() {
        val conditions: HashMap<Calldorado.Condition, Boolean> = HashMap()
        conditions[Calldorado.Condition.EULA] = true
        conditions[Calldorado.Condition.PRIVACY_POLICY] = true

        Calldorado.acceptConditions(this, conditions)
    }

    /**
     * True only when both the EULA and privacy-policy entries are true. Both entries must be in
     * the returned map, since !! throws when one is missing.
     */
    private fun areConditionsAccepted() : Boolean{
        val conditions = Calldorado.getAcceptedConditions(this)
        val eula = conditions[Calldorado.Condition.EULA]!!
        val privacyPolicy = conditions[Calldorado.Condition.PRIVACY_POLICY]!!
        val doNext = eula && privacyPolicy
        println("SplashActivity.getCallDoRadoConditions " + doNext)

        return doNext
    }

    fun navigateNext() {

        if(!navigated) {
            navigated = true
            // The intro is launched until ScheduleStatus reports it shown, and after that the
            // full-screen ad activity is the target. The splash finishes in both cases.
            val introShown = ScheduleStatus.isIntroShown

            if(!introShown) {
                launchTarget(Intro::class.java)
            }else if(introShown) {
                launchTarget(TransLaunchFullAdsActivity::class.java)
            }
            finish()
        }
    }

    /**
     * Both click extras must be non-null to take the notification route. For example, a click_type
     * with no click_value falls through to the plain launch, and the click_type is not forwarded.
     */
    private fun launchTarget(targetClass: Class<*>) {
        val clickType = intent.getStringExtra("click_type")
        val clickValue = intent.getStringExtra("click_value")

        if (clickType != null && clickValue != null) {
            launchFromNotification(targetClass, clickType, clickValue)
        } else {
            Analytics.logEvent(this@SplashActivityV3, "FIREBASE_SPLASH_LAUNCH")

            val launchIntent = Intent(this, targetClass).putExtra(
                AdConfig.getInstance().adTypeKey,
                AdConfig.getInstance().launchKey
            ).putExtra("INTRO_FROM_SPLASH", true)
            startActivity(launchIntent)
        }
    }

    /**
     * Builds the same intent as the plain launch, with the ad-type key, the launch key and
     * INTRO_FROM_SPLASH, and adds the two click extras. It logs its own analytics event.
     */
    private fun launchFromNotification(targetClass: Class<*>, clickType: String, clickValue: String) {

        Analytics.logEvent(
            this@SplashActivityV3,
            "FIREBASE_SPLASH_FROM_NOTIFICATION"
        )
        val intent = Intent(this, targetClass)
        intent.putExtra(
            AdConfig.getInstance().adTypeKey,
            AdConfig.getInstance().launchKey
        )
        intent.putExtra("INTRO_FROM_SPLASH", true)
        intent.putExtra("click_type", clickType)
        intent.putExtra("click_value", clickValue)
        startActivity(intent)
    }

}
