package com.galrifen.bluelight.screenshot

import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.MediaScannerConnection
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.shadows.ShadowImageReader
import java.io.FileDescriptor
import java.io.FileInputStream
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.nio.ByteBuffer

/**
 * Stand-in (test host): the screen and the system's capture service, which Robolectric does not
 * give. The consent screen's "start" answer carries a projection token; a display made through a
 * projection gets one frame of the screen on its surface; the ImageReader hands that frame out as
 * one RGBA plane of the reader's (the screen's) size, plain white; the media scanner answers each
 * scan. The app's own code does the rest.
 */
object ScreenHost {
    /** What the system's consent screen returns on "start now". */
    fun consent(): Intent {
        // attachInterface makes queryLocalInterface return this object, so the token is used
        // in-process without a real service.
        val token = object : IMediaProjection.Default() {
            val binder = Binder().also { it.attachInterface(this, "android.media.projection.IMediaProjection") }
            override fun asBinder() = binder
        }
        // This is the key the platform reads the projection token from in the consent result.
        return Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token.binder) })
    }

    @Implements(MediaProjection::class)
    class Screen {
        @RealObject private lateinit var projection: MediaProjection

        @Implementation
        protected fun createVirtualDisplay(name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?, callback: VirtualDisplay.Callback?, handler: Handler?): VirtualDisplay? {
            // The @Direct reflector calls the real method, so this shadow does not recurse into
            // itself.
            val display = reflector(Projection::class.java, projection).createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler)
            // Posting one canvas with a null dirty rect pushes a full frame, so the ImageReader
            // gets an image. With no surface, no frame is made.
            surface?.run { unlockCanvasAndPost(lockCanvas(null)) }
            return display
        }

        @ForType(MediaProjection::class)
        interface Projection {
            @Direct
            fun createVirtualDisplay(name: String, width: Int, height: Int, dpi: Int, flags: Int, surface: Surface?, callback: VirtualDisplay.Callback?, handler: Handler?): VirtualDisplay?
        }
    }

    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class Frame : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject private lateinit var image: Image

        @Implementation
        protected fun nativeCreatePlanes(numPlanes: Int, format: Int, usage: Long): Any {
            // Four bytes per pixel in one plane. A 1080×1920 screen gives 8,294,400 bytes.
            val pixels = ByteBuffer.allocateDirect(image.width * image.height * 4)
            // -1 sets every byte to 0xFF, which makes opaque white.
            while (pixels.hasRemaining()) pixels.put(-1)
            // The buffer is rewound so the reader starts at the first pixel.
            pixels.rewind()
            val type = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
            // The arguments passed are the image, a row stride of width × 4, a pixel stride of 4,
            // and the buffer.
            val plane = type.declaredConstructors.first { it.parameterCount == 4 }.apply { isAccessible = true }.newInstance(image, image.width * 4, 4, pixels)
            // The result is typed as the plane class, because the caller expects an array of it,
            // here of length one.
            return java.lang.reflect.Array.newInstance(type, 1).also { java.lang.reflect.Array.set(it, 0, plane) }
        }
    }

    @Implements(MediaScannerConnection::class)
    class Scanner {
        companion object {
            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
                // Each path is answered at once, with a null URI, without scanning.
                paths.forEach { callback?.onScanCompleted(it, null) }
            }
        }
    }

    /** Robolectric does not decode an image file opened through a content provider: read it as a stream. */
    @Implements(ImageDecoder::class, isInAndroidSdk = false)
    class Decoder : ShadowImageDecoder() {
        companion object {
            @JvmStatic
            @Implementation
            fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, source: ImageDecoder.Source): ImageDecoder =
                ShadowImageDecoder.nCreate(FileInputStream(fd), ByteArray(16384), preferAnimation, source)
        }
    }
}
