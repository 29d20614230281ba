/*
 * Keeps a screen filter drawn while the service runs, animates that filter between colour
 * profiles, and takes screenshots on request. onCreate builds the filter and the notification. It
 * also builds a ValueAnimator whose updates write each in-between profile into mFilter, and it
 * registers MyReceiver with this service as the screenshot listener. onStartCommand points that
 * animator at the active profile or the off profile, and event-bus callbacks refresh the profile
 * and foreground notification id 1. A screenshot runs from onCancelled or onResult through
 * startCapture, prepareScreenshot and a three-second countdown to onFinished. Along the way these
 * steps share the stored projection result, the cached MediaProjection and mScreenShotFile.
 */
package com.galrifen.bluelight.filter

import android.animation.ValueAnimator
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.TextView
import app.color.CountdownView
import app.color.ProfileStore as Profile
import app.language.AppEnvironment
import app.language.PermissionRequester
import app.language.BaseCompanion
import app.language.ColorChangedEvent
import app.language.OverlayPermissionDeniedEvent
import app.language.AppEventBus
import app.notification.BlueLightController
import app.notification.FilterAnimatorListener
import app.notification.FilterNotification
import app.notification.FilterStateEvaluator
import app.notification.ProfileHolder
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.TransparentActivityMediaProjectPermission
import com.galrifen.bluelight.receiver.MyReceiver
import com.galrifen.bluelight.notification.overlay.ScreenFilterImpl
import i.j.a.service.ScreenshotController
import java.io.File
import java.util.concurrent.Executors
import org.greenrobot.eventbus.Subscribe

class FilterService : Service(), MyReceiver.ScreenShotPermissionListener, CountdownView.OnFinishListener {

    companion object : BaseCompanion()

    private lateinit var mFilter: ProfileHolder
    private lateinit var mAnimator: ValueAnimator
    private lateinit var mNotification: FilterNotification
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private var actionReceiver: MyReceiver? = null
    /**
     * A zero code together with null mediaResultData means no capture permission result has been
     * stored yet. onCancelled tests exactly that pair.
     */
    private var mediaResultCode: Int = 0
    private var mediaResultData: Intent? = null

    var windowManager: WindowManager? = null
    var mediaProjectionManager: MediaProjectionManager? = null
    var mediaProjection: MediaProjection? = null
    private var screenListener: MyReceiver.ScreenShotPermissionListener? = null

    private var countdown : CountdownView? = null
    private var mScreenShotFile: File? = null
    private var mScreenShotPath: String? = null
    /**
     * Counts finished countdowns for this service instance and is passed to each
     * ScreenshotController. It is incremented before use, so the first capture gets 1.
     */
    private var screenshotNumber = 0

    /**
     * Stores the permission result for later screenshots and starts the capture at once.
     */
    override fun onResult(resultCode: Int, resultData: Intent) {
        this.mediaResultCode = resultCode
        this.mediaResultData = resultData
        logger.info("click on notification icon onScreenShot2222..." + this.mediaResultCode +"   " + this.mediaResultData + "  "+ resultCode +"  "+resultData)
        startCapture()
    }

    /**
     * Once a result is stored, later requests skip the permission activity and capture straight
     * away with the same result.
     */
    override fun onCancelled() {
        logger.info("click on notification icon onScreenShot..." + this.mediaResultCode +"   " + this.mediaResultData)
        if(this.mediaResultCode ==0 && this.mediaResultData == null) {
            // No capture permission yet: request it through a transparent activity
            val permissionIntent = Intent(AppEnvironment.appContext, TransparentActivityMediaProjectPermission::class.java)
            permissionIntent.putExtra("WindowType", 1)
            permissionIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Only on API levels 24 to 27 is the permission activity kept out of history and
            // started in a cleared task.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= 27) {
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                permissionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            AppEnvironment.appContext.startActivity(permissionIntent)
        }else {
            startCapture()
        }
    }

    /**
     * The PAUSE command runs unless the screenshot-filter preference is true, and a missing
     * preference counts as false. prepareScreenshot must come before showCountdown, because
     * onFinished reads the projection and file it sets.
     */
    private fun startCapture() {
        if (!AppEnvironment.getBooleanPref(
                getString(R.string.pref_key_screenshot_filter),
                false
            )
        ) {
            BlueLightController.PAUSE.execute()
        }

        prepareScreenshot()
        showCountdown()
    }

    private fun  prepareScreenshot() {
        logger.info("click on notification icon onScreenShot1111..." + this.mediaProjectionManager +"   " + this.windowManager + "  " + this.mediaProjection)
        if (mediaProjectionManager == null) {
            this.mediaProjectionManager = this.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        }

        if (windowManager == null) {
            this.windowManager = this.getSystemService(WINDOW_SERVICE) as WindowManager
        }
        // The projection is made once and then reused. With no stored result data it stays null,
        // and onFinished then skips the capture.
        if (mediaProjection == null) {
            // Since API 34 a projection needs a callback before it can make a display.
            mediaProjection = if(this.mediaResultData!=null)this.mediaProjectionManager!!.getMediaProjection(this.mediaResultCode, this.mediaResultData!!)?.apply { registerCallback(object : MediaProjection.Callback() {}, null) } else null
        }

        // Up to Android 10, the file goes in a folder under the external storage root and only its
        // path is built. Newer versions use the app's own external files folder and create the
        // empty file there. A failure to create it is only printed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

            if (this.mScreenShotPath == null) this.createScreenshotDir()
            val screenShotFullPath = this.mScreenShotPath + File.separator + AppEnvironment.buildScreenshotFileName() + ".jpeg"
            this.mScreenShotFile = File(screenShotFullPath)
        } else {
            val screenshotDir = File(getExternalFilesDir(null), "BlueLight_ScreenShot")

            if (!screenshotDir.exists())
                screenshotDir.mkdirs()

            val file = File(screenshotDir, AppEnvironment.buildScreenshotFileName() + ".jpeg")
            this.mScreenShotFile = file

            if(this.mScreenShotFile!=null) {
                try {
                    this.mScreenShotFile!!.createNewFile()
                } catch (ae: Exception) {
                    ae.printStackTrace()
                }
            }
        }
    }

    private fun showCountdown() {

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val parent = inflater.inflate(R.layout.count_down, null)
        val txtCountdown = parent.findViewById<TextView>(R.id.countdown)
        txtCountdown.setTextColor(resources.getColor(R.color.orange_color))
        this.countdown = CountdownView(txtCountdown, parent, this, 3)
        this.countdown?.setOnFinishListener(this)

        // Shrinks the view from full size to nothing around its centre while fading it out.
        // AnimationSet(false) lets each child keep its own interpolator.
        val scaleAnimation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)

        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scaleAnimation)
        animationSet.addAnimation(alphaAnimation)
        this.countdown?.setAnimation(animationSet)

        // Counts down from 3, and this service's onFinished is called when it ends.
        this.countdown?.setStartSeconds(3)
        this.countdown?.start()
    }

    override fun onFinished(countdown: CountdownView) {
        screenshotNumber++
        logger.info("click on notification icon onScreenShot444..." + screenshotNumber + "  " + mediaProjectionManager +  "   " + windowManager + "  " + mScreenShotFile)
        var controller : ScreenshotController? = null
        // The capture runs only when the window manager, projection and target file are all set.
        // Otherwise the countdown ends with no screenshot.
        if(this.windowManager !=null && this.mediaProjection != null && this.mScreenShotFile!=null) {
            controller = ScreenshotController (
                this,
                this.windowManager!!,

                this.mediaProjection!!,
                this.mScreenShotFile!!,
                AppEnvironment.getBooleanPref(
                    AppEnvironment.getResourceString(R.string.pref_key_screenshot_filter), false
                ), screenshotNumber
            );
        }
        if (controller != null) {
            controller.startCapture()
        }
    }

    /**
     * mScreenShotPath is set even when the folder already exists. Because of that, the null check
     * in prepareScreenshot calls this only once per service instance.
     */
    private fun createScreenshotDir() {
        mScreenShotPath = Environment.getExternalStorageDirectory().toString() + File.separator + "BlueLight_ScreenShot"
        val screenshotDir = File(mScreenShotPath)
        if (!screenshotDir.exists()) {
            screenshotDir.mkdirs()
            logger.info("print notifcation ..." + this.mediaProjectionManager + "   " + this.windowManager + "  " + this.mediaProjection)
        }
    }

    override fun onCreate() {
        super.onCreate()
        logger.info("onCreate")

        mFilter = ScreenFilterImpl(this)
        mNotification = FilterNotification(this)

        // The animator starts at the current profile, and every update writes the evaluator's
        // in-between Profile into mFilter.
        mAnimator = ValueAnimator.ofObject(FilterStateEvaluator(), mFilter.profile).apply {
            addUpdateListener { valueAnimator ->
                mFilter.profile = valueAnimator.animatedValue as Profile
            }
        }

        this.actionReceiver = MyReceiver()
        val actionFilter = IntentFilter()
        // Only broadcasts with this action reach MyReceiver, and onDestroy unregisters it.
        actionFilter.addAction("bluelightfilter.bundle.key.FLAction")
        this.registerReceiver(this.actionReceiver, actionFilter)
        this.screenListener = this
        this.actionReceiver?.setScreenShotPermissionListener(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        logger.info("onDestroy")
        // This pairs with the registration in startForegroundNotification. filterEnabled is reset
        // so the next start registers again.
        AppEventBus.unregister(this)
        if (AppEnvironment.filterEnabled) {
            logger.warn("Service killed while filter was on!")
            AppEnvironment.filterEnabled = false
        }


        mFilter.onDestroy()
        executor.shutdownNow()
        unregisterReceiver(actionReceiver)
        super.onDestroy()
    }

    @Subscribe
    fun onNotificationUpdate(event: ColorChangedEvent) {
        logger.info("FilterService  onNotificationUpdate...")
        // The notification object is rebuilt on every colour change, and id 1 replaces the current
        // foreground notification.
        mNotification = FilterNotification(this)
        startForeground(1, mNotification.buildNotification(true))
    }

    @Subscribe
    fun onProfileUpdated(profile: Profile) {
        logger.info("FilterService  onProfileUpdated..." + profile)
        // Applies the new profile directly, with no animation, then reposts notification id 1.
        mFilter.profile = profile
        startForeground(1, mNotification.buildNotification(true))
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        logger.info("onStartCommand($intent, $flags, $startId)")

        // Without overlay permission nothing can be drawn, so an OverlayPermissionDeniedEvent is
        // posted and the service is not restarted.
        if (!PermissionRequester.OverlayPermission.isGranted()) {
            logger.info("Overlay permission denied.")
            AppEventBus.post(OverlayPermissionDeniedEvent())
            stopForeground(false)
            return Service.START_NOT_STICKY
        }

        val scheduler = BlueLightController.BlueLightScheduler.fromIntent(intent)

        // Turning off targets the off form of the profile now shown. Any other scheduler targets
        // AppEnvironment.activeProfile.
        val newFilter = if (scheduler.isOff) mFilter.profile.off
        else AppEnvironment.activeProfile

        // Animate to new filter
        mAnimator.run {
            // Because the start value is the current profile, a change in mid-animation carries on
            // from what is on screen rather than jumping.
            setObjectValues(mFilter.profile, newFilter)

            // A running animation shortens the new run by how far it had got. With a 2000 ms
            // scheduler duration and an animatedFraction of 0.25, the new run lasts 500 ms; when
            // nothing is running, the full duration is used.
            var fraction = 1F
            if (isRunning) fraction = animatedFraction
            duration = ((scheduler.duration() * fraction)).toLong()

            // Old listeners are removed, so only the latest scheduler's FilterAnimatorListener
            // reacts to this run.
            removeAllListeners()
            addListener(FilterAnimatorListener(scheduler, this@FilterService))

            logger.info("Animating from ${mFilter.profile} to $newFilter in $duration")
            start()
        }

        // Both exits return START_NOT_STICKY, so the system does not recreate the service after
        // killing it.
        return START_NOT_STICKY
    }

    fun startForegroundNotification(animate: Boolean) {
        // On the first start after the filter was off, the service subscribes to colour and
        // profile changes and the filter is marked enabled. onDestroy unsubscribes it.
        if (!AppEnvironment.filterEnabled) {
            AppEventBus.register(this)
            AppEnvironment.filterEnabled = true
        }

        // Uses the same id 1 as the event handlers, so the notification is replaced rather than
        // added.
        startForeground(1, mNotification.buildNotification(animate))
    }

}
