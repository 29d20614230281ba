/*
 * Captures one screenshot through a MediaProjection and saves it. startCapture mirrors the screen
 * into a ScreenshotReader. The frame's bytes come back through onDataReady, which releases the
 * display, may schedule a resume and writes the file on a worker thread. After that, the viewer
 * opens and a media scan runs. When the scan finishes, the main-thread handler shows a toast and
 * posts a notification.
 */
package i.j.a.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.Toast
import app.callback2.BytesListener
import app.language.BaseCompanion
import app.notification.BlueLightController
import app.notification.ScreenshotNotification
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.ScreenShotDisplayActivity
import i.j.a.capture.ScreenshotReader
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask

/**
 * Runs one capture. It mirrors the projection into a ScreenshotReader, writes the JPEG to savePath,
 * opens the viewer and scans the file into the media store.
 */
class ScreenshotController(private val context: Context, private val windowManager: WindowManager,private val projection: MediaProjection, private var savePath:File, private val persistent:Boolean, private val notificationId:Int):BytesListener {

    private var reader:ScreenshotReader?=null
    private var virtualDisplay:VirtualDisplay?=null
    var callbackHandler: Handler?=null
    private var notificationManager: NotificationManager?=null

    companion object : BaseCompanion()

    /**
     * This handler also runs the ImageReader's listener. Runnables posted by the reader run
     * directly, so only the message sent after the media scan reaches handleMessage.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            Toast.makeText(context, R.string.screen_shot_capature, Toast.LENGTH_SHORT).show()

            val notificationManager = this@ScreenshotController.notificationManager
            if(notificationManager != null) {
                var notificationId = this@ScreenshotController.notificationId
                // The notification uses notificationId plus one, which is the same id passed to
                // the viewer in onDataReady.
                notificationId++

                val absolutePath = savePath.absolutePath

                val screenshotNotification = ScreenshotNotification(context, absolutePath, notificationId)
                val builder = screenshotNotification.buildNotification()

                notificationManager.notify(notificationId, builder)
            }
        }
    }

    fun startCapture() {
        startVirtualDisplay()
    }

    private fun startVirtualDisplay() {

        logger.debug("FloatingControl ServiceScreenShot222..  "+reader+" "+callbackHandler)

        notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        reader = ScreenshotReader(windowManager, handler, this)
        // The display has the reader's size and the device density, and draws into the reader's
        // surface, so the mirrored frame reaches onImageAvailable.
        virtualDisplay = projection?.createVirtualDisplay("MainActivity",reader!!.width,
            reader!!.height,
            context.resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, reader!!.getSurface(),null, callbackHandler)
    }

    fun release() {
        releaseObjects()
    }



    private fun releaseObjects() {

        logger.debug("Test releaseObjects...")

        // startCapture must have run first; releasing the display stops any further frames from
        // the projection.
        virtualDisplay!!.release()
    }

    /**
     * Runs 500 ms after a non-persistent capture, on the timer's own thread.
     */
    class ResumeTimerTask : TimerTask() {
        override fun run() {
            BlueLightController.RESUME.execute()
        }
    }

    /**
     * Called once per capture with the JPEG bytes. It returns after starting the save, and the
     * reader closes itself after this returns.
     */
    override fun onDataReady(bytes: ByteArray) {

        val sIntent = Intent(context, ScreenShotDisplayActivity::class.java)
        // The context need not be an activity, and starting an activity from one requires
        // FLAG_ACTIVITY_NEW_TASK.
        sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sIntent.putExtra("SCREENSHOT_NOTIFICATION_ID", notificationId + 1)
        sIntent.putExtra("SCREENSHOTFILES", savePath.absolutePath)

        // The write and fsync run off the main thread. If the write fails, no viewer, scan, toast
        // or notification follows.
        val savingThread = object : Thread() {
            override fun run() {

                logger.info("FloatingControl SCAN COMPLETED222: "+savePath )

                try {
                    FileOutputStream(savePath).use { fos ->
                        fos.write(bytes)
                        fos.flush()
                        // sync forces the bytes onto storage before the viewer and the media
                        // scanner read the file.
                        fos.fd.sync()
                    }

                    // The viewer starts once the file is whole, so it reads the complete image.
                    context.startActivity(sIntent)

                    logger.info("FloatingControl SCAN COMPLETED333: "+savePath )
                    MediaScannerConnection.scanFile(context, arrayOf(savePath.absolutePath), null, object : MediaScannerConnection.OnScanCompletedListener {
                        override fun onScanCompleted(path: String?, uri: Uri?) {
                            logger.info("FloatingControl SCAN COMPLETED: "+path)

                            val messageToToast = handler.obtainMessage()
                            // Hands off to the main-thread handler, which shows the toast and
                            // posts the notification.
                            messageToToast.sendToTarget()
                        }
                    })
                } catch (e: Exception) {
                    logger.info("Exception writing out screenshot", e)
                }

            }
        }
        savingThread.start()

        if (!persistent) {
            val sfTimer = Timer()
            // The resume is scheduled whether or not the save succeeds.
            sfTimer.schedule(ResumeTimerTask(), 500)
        }

        logger.info("FloatingControl SCAN COMPLETED:1111 "+savePath.absolutePath )

        // The display is released while the write may still be running; the bytes are already in
        // memory, so the save does not depend on the display.
        release()

    }
}
