package com.galrifen.bluelight

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.startup.InitializationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (README): does the host's part only. Robolectric creates the real Application
 * from the manifest; this starts the launcher activity, follows each activity that a screen starts,
 * and writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.galrifen.bluelight.androidx-startup")
        // Each run starts from an empty directory, so no PNG from an earlier run is left behind.
        val dir = File("target/screens").apply { deleteRecursively(); mkdirs() }
        var next = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        // Ends when a screen starts no activity; the cap of 20 stops two screens that start each
        // other from looping forever.
        while (next != null && n < 20) {
            val name = next.component!!.className
            // A launch target that is not on the classpath ends the run without failing the test.
            val cls = try { Class.forName(name) } catch (e: ClassNotFoundException) {
                println("Launcher: $name is not in the build yet"); return
            }
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(cls as Class<Activity>, next).setup().get()
            // Seven seconds of looper time is past the six-second splash wait, so a delayed start
            // is already queued when nextStartedActivity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
            // ++n numbers the files from 01, and the two-digit pad keeps them in order, e.g.
            // "03-Intro.png".
            val file = File(dir, "%02d-%s.png".format(++n, cls.simpleName))
            snapshot(activity, file)
            println("Launcher: screen $n ${cls.simpleName} -> $file")
            // Takes the oldest queued start; null ends the loop.
            next = shadowOf(app).nextStartedActivity
        }
    }

    private fun snapshot(activity: Activity, file: File) {
        val view = activity.window.decorView.rootView
        // createBitmap throws on a zero width or height, so a screen that was never laid out gets
        // no PNG.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
