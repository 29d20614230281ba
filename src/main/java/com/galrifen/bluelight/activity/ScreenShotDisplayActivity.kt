/*
 * Shows a just-captured screenshot whose path arrives in the launching intent. It plays a zoom-in
 * and then a zoom-out on a large copy of the image, and only when the zoom-out ends does it reveal
 * the main layout with a thumbnail and the share and delete actions. Tapping the thumbnail opens
 * ImagePreview with the path and a FileProvider URI. Delete asks first, then removes the file,
 * cancels the screenshot's notification using the id from the intent, and finishes. Leaving
 * through the close button or back sends the local broadcast SCREENSHOT_CAPTURED_RUNNING_APPS.
 */
package com.galrifen.bluelight.activity

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.BaseActivity
import app.language.AppEnvironment
import com.galrifen.bluelight.R
import java.io.File

class ScreenShotDisplayActivity : BaseActivity(), BaseActivity.ConfirmDialogCallback {

    private var mainLayout: RelativeLayout? = null
    private var shareLayout: RelativeLayout? = null
    private var deleteLayout: RelativeLayout? = null
    private var screenShotImage: ImageView? = null
    private var screenShotCloseImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var contentResolver: ContentResolver? = null
    private var zoomInAnimation: Animation? = null
    private var zoomOutAnimation: Animation? = null
    private var screenshotFile: File? = null
    /**
     * Gets 0 when the intent has no SCREENSHOT_NOTIFICATION_ID extra, so it is non-null once
     * setupViews has read an intent.
     */
    private var notificationId: Int? = null


    /**
     * Inflates the layout that setupViews searches with findViewById; it has to be in place first,
     * or every lookup returns null and the !! calls throw.
     */
    override fun setupData() {
        setContentView(R.layout.activity_screenshot_display)
    }

    override fun setupViews() {

        zoomInAnimation =
            AnimationUtils.loadAnimation(this@ScreenShotDisplayActivity, R.anim.anim_zoomin)
        zoomOutAnimation =
            AnimationUtils.loadAnimation(this@ScreenShotDisplayActivity, R.anim.anim_zoomout)

        mainLayout = findViewById(R.id.rl_main)
        // Stays hidden until the zoom-out animation ends, so the actions appear only after the
        // large image has shrunk away.
        mainLayout!!.setVisibility(View.GONE)
        screenShotImage = findViewById(R.id.screenShotAnimate)
        screenShotCloseImage = findViewById(R.id.screenShotAnimate_close)
        closeButton = findViewById(R.id.mg_close)
        // Closes and tells local listeners the screen is gone, sending the same broadcast as
        // onBackPressed.
        closeButton!!.setOnClickListener {
            finish()
            LocalBroadcastManager.getInstance(this@ScreenShotDisplayActivity).sendBroadcast(Intent("SCREENSHOT_CAPTURED_RUNNING_APPS"))
        }
        if (contentResolver == null) contentResolver = getContentResolver()

        Log.d("MyReceiver", "FloatingControl RecordingServiceMyreceiver000..." + intent)
        if (intent != null) {
            // A missing extra gives null, and Kotlin's toString on null yields the text "null", so
            // the File below is built from that text instead of failing here.
            val screenShotPath =
                intent.getStringExtra("SCREENSHOTFILES").toString()
            notificationId =
                intent.getIntExtra("SCREENSHOT_NOTIFICATION_ID", 0)
            screenshotFile = File(screenShotPath)
            Log.d(
                "MyReceiver",
                "FloatingControl RecordingServiceMyreceiver111..." + screenShotPath + "  " + screenshotFile + "   " + screenshotFile!!.exists()
            )
            // Only an existing file is decoded and animated; otherwise the zoom-in never starts,
            // its end listener never fires and the main layout stays hidden.
            if (screenshotFile!!.exists()) {
                val options = BitmapFactory.Options()
                var bitmap = BitmapFactory.decodeFile(
                    screenshotFile!!.absolutePath,options
                )
                Log.d("MyReceiver", "FloatingControl RecordingServiceMyreceiver222..." + bitmap)

                screenShotImage!!.setImageBitmap(bitmap)
                // Both views show the same bitmap: the first one only animates, and this second
                // one carries the preview click handler.
                screenShotCloseImage!!.setImageBitmap(bitmap)

                screenShotCloseImage?.setOnClickListener {
                    var intent = Intent(this, ImagePreview::class.java)
                    intent.putExtra(
                        "SCREEN_SHOT_FILEPATH",
                        screenShotPath
                    );
                    // The content URI uses the authority packageName + ".provider", and the
                    // read-grant flag added below gives the started activity read access to it.
                    intent.putExtra(
                        "SCREENSHOT_FILE_URI",
                        FileProvider.getUriForFile(
                            this,
                            packageName + ".provider",
                            File(screenShotPath)
                        ).toString()
                    );
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                }
                screenShotImage!!.startAnimation(zoomInAnimation)
            }
            // Chains the animations: the end of the zoom-in starts the zoom-out, and the end of
            // the zoom-out swaps the animated image for the main layout.
            zoomInAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    screenShotImage!!.startAnimation(zoomOutAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            zoomOutAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    mainLayout!!.setVisibility(View.VISIBLE)
                    screenShotImage!!.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            shareLayout = findViewById(R.id.rl_share)
            shareLayout!!.setOnClickListener {
                AppEnvironment.shareImage(this@ScreenShotDisplayActivity, screenshotFile!!)
            }
            deleteLayout = findViewById(R.id.rl_delete)
            // Yes deletes through deleteScreenshot, which also finishes the activity; No only
            // closes the dialog.
            deleteLayout!!.setOnClickListener {
                val alertDialogBuilder =
                    AlertDialog.Builder(this@ScreenShotDisplayActivity)
                alertDialogBuilder.setTitle(resources.getString(R.string.confirmation_delete))
                alertDialogBuilder.setMessage(resources.getString(R.string.are_you_sure_want_to_delete))
                alertDialogBuilder.setPositiveButton(
                    "Yes",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            deleteScreenshot()
                            dialog.cancel()
                        }
                    }
                )

                alertDialogBuilder.setNegativeButton(
                    "No",
                    DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
                )

                alertDialogBuilder.show()
            }
        }
        Log.d("MyReceiver", "FloatingControl RecordingServiceMyreceiver333..." + screenShotCloseImage)
    }

    /**
     * Deletes the file through AppEnvironment and cancels its notification; with the default id 0,
     * notification 0 is cancelled. If no file was set, nothing is deleted, but the activity still
     * finishes.
     */
    fun deleteScreenshot() {
        screenshotFile?.let { file ->
            AppEnvironment.deleteFile(this, file)
            // Remove the screenshot's notification
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (notificationId != null) {
                notificationManager.cancel(notificationId!!)
            }
        }
        finish()
    }

    /**
     * Confirmation through the BaseActivity dialog path deletes the same way as the Yes button.
     */
    override fun onConfirm(vararg args: String?) {
        deleteScreenshot()
    }

    override fun onCancel() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Fires after the default back handling, matching the close button's broadcast.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("SCREENSHOT_CAPTURED_RUNNING_APPS"))
    }

}
