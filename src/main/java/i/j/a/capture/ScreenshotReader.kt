/*
 * Turns one mirrored frame into JPEG bytes. The owner hands getSurface to a virtual display. When
 * a frame arrives, onImageAvailable runs on the given handler. It copies the pixels into a reused
 * bitmap, crops and encodes them, passes the bytes to a ScreenshotController and closes the
 * reader.
 */
package i.j.a.capture

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.ImageReader
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import app.callback2.BytesListener
import i.j.a.service.ScreenshotController
import java.io.ByteArrayOutputStream

/**
 * Takes one frame from the virtual display's surface, encodes it as JPEG and passes the bytes on.
 * It then closes itself, so later frames are never read.
 */
class ScreenshotReader(private val windowManager: WindowManager,private val handler:Handler, private val callback: BytesListener):ImageReader.OnImageAvailableListener {

    private val imageReader:ImageReader
    private var bitmap:Bitmap?=null

    val width:Int
    val height:Int

    init {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        width = metrics.widthPixels
        height = metrics.heightPixels
        // The reader matches the display's full real size in pixels and holds at most two images
        // at a time.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        imageReader.setOnImageAvailableListener(this,this.handler)
        Log.d("ScreenshotService","FloatingControl screenShotCapture8888..")
    }

    fun closeReader() {
        imageReader.close()
    }

    fun getSurface(): Surface {
        return imageReader.surface
    }


    override fun onImageAvailable(reader: ImageReader?) {
        Log.d("ScreenshotService","FloatingControl screenShotCapture000..")
        val image = imageReader.acquireLatestImage()
        val planes = image.planes
        val buffer = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowStride = planes[0].rowStride
        // Rows can be padded past the width. For example, rowStride 4352, pixelStride 4 and width
        // 1080 give rowPadding 32 and bitmapWidth 1088, so the buffer copies row for row into the
        // wider bitmap.
        val rowPadding = rowStride - pixelStride * width
        val bitmapWidth = width + rowPadding / pixelStride

        // The bitmap is rebuilt only when its size no longer matches the padded frame.
        if (bitmap == null || bitmap!!.getWidth() != bitmapWidth || bitmap!!.getHeight() != height) {
            if (bitmap != null) {
                bitmap!!.recycle()
            }
            bitmap = Bitmap.createBitmap(
                bitmapWidth, height,
                Bitmap.Config.ARGB_8888
            )
        }
        bitmap!!.copyPixelsFromBuffer(buffer)

        Log.d("ScreenshotService","FloatingControl screenShotCapture333.."+image+"  "+bitmap)
        // Once its pixels are in the bitmap, the image goes back to the reader.
        image.close()

        val arrayOutputStream = ByteArrayOutputStream()
        // Cuts the padding columns off so the image is exactly width by height.
        val croppedBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, width, height)
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, arrayOutputStream)

        val bytes = arrayOutputStream.toByteArray()
        // A listener of any other type gets no bytes, but the reader is still closed.
        if (callback is ScreenshotController) {
            callback.onDataReady(bytes)
        }
        closeReader()
    }




}
