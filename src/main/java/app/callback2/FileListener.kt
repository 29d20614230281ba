package app.callback2

import java.io.File

/**
 * The selection's size, a file to preview with its position, and the end of a delete or share
 * arrive as separate callbacks.
 */
interface FileListener {
    fun onSelectionChanged(count: Int)
    fun onPreviewRequested(file: File, position: Int)
    fun refresh()
}
