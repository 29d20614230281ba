/*
 * Callback that passes a mutable ArrayList of files to its receiver.
 */
package app.callback2

import java.io.File

interface FilesListener {
    fun onFilesSelected(files: ArrayList<File>)
}
