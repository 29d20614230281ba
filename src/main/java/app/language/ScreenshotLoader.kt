package app.language

import android.os.Handler
import android.os.Looper
import app.callback2.FilesListener
import java.io.File
import java.util.concurrent.Executors

/**
 * Lists the screenshot files of a folder, newest first, off the main thread, and hands them to the
 * listener on the main thread. A missing folder gives an empty list.
 */
class ScreenshotLoader(private val dir: File, private val listener: FilesListener) {

    fun load() {
        Executors.newSingleThreadExecutor().execute {
            // listFiles gives null for a missing or unreadable folder, which becomes an empty
            // list.
            val files = ArrayList(dir.listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() } ?: emptyList())
            // Posted to the main thread, so the listener must not block there.
            Handler(Looper.getMainLooper()).post { listener.onFilesSelected(files) }
        }
    }
}
