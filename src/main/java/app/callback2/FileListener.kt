package app.callback2

import java.io.File

/**
 * Progress, each saved file with its resId, and completion arrive as separate callbacks.
 */
interface FileListener {
    fun onProgress(percentage: Int)
    fun onFileSaved(file: File, resId: Int)
    fun onComplete()
}
