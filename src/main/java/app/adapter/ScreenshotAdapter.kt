/*
 * Shows screenshot files as thumbnails with their size and time, and lets the user pick several of
 * them to delete or share. Selection is kept in two places: selectedPaths holds absolute paths in
 * tap order, and checkedStates holds one flag per list position for redrawing the check icons.
 * Both are created on the first onCreateViewHolder call, so deleteSelected, shareSelected and
 * resetSelection need the list to have shown a row first. A long press turns on selection mode,
 * and taps on the icons or the thumbnail toggle an item; every change is reported to the
 * FileListener with the current count. Delete and share both end selection mode and clear the
 * picks.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.language.AppEnvironment
import app.callback2.FileListener
import com.galrifen.bluelight.R
import java.io.File
import java.util.Date

class ScreenshotAdapter(
    private val context: Context, var files: ArrayList<File>,
    val callback: FileListener
) : RecyclerView.Adapter<ScreenshotAdapter.ScreenshotViewHolder>() {
    /**
     * Absolute paths of the picked files, with no duplicates because every add first checks
     * contains; null until the first view holder is made.
     */
    var selectedPaths: ArrayList<String>? = null
        private set
    /**
     * One checked flag per position in files, all false after updateFiles or resetSelection.
     */
    private var checkedStates: BooleanArray? = null
    /**
     * When true, rows show a check or uncheck icon, and thumbnail taps toggle selection instead of
     * opening a preview.
     */
    var selectionMode = false


    override fun getItemCount(): Int {
        return files.size
    }

    fun refresh() {
        notifyDataSetChanged()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun deleteSelected() {
        // With nothing picked, the method does nothing at all, not even the toast.
        if (selectedPaths!!.size > 0) {
            for (path in selectedPaths!!) {
                val file = File(path)
                // File(path) equals the listed File for the same path, so files.remove drops the
                // row whether or not the media delete succeeded; the file on disk is deleted
                // directly only when deleteMediaFile returned true.
                val delete = AppEnvironment.deleteMediaFile(
                    context.contentResolver,
                    File(path)
                )
                files.remove(file)
                if (delete) {
                    file.delete()
                }
            }
            Toast.makeText(
                context,
                context.resources.getString(R.string.image_delete),
                Toast.LENGTH_SHORT
            ).show()
            selectionMode = false
            resetSelection(false)
            callback.refresh()
            notifyDataSetChanged()
        }
    }

    fun shareSelected() {
        // Unlike deleteSelected, this ends selection mode and clears the picks even when nothing
        // was picked.
        if (selectedPaths!!.size < 1) {
            Toast.makeText(context, "Please select images", Toast.LENGTH_SHORT).show()
        } else {
            AppEnvironment.shareFiles(context, selectedPaths)
        }

        selectionMode = false
        resetSelection(false)
        callback.refresh()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ScreenshotViewHolder, position: Int) {
        val file = files[position]
        holder.cardView?.setPreventCornerOverlap(false)
        holder.previewIcon?.visibility = View.VISIBLE
        // The authority is the package name plus ".provider", so it must match the FileProvider
        // declared for this app.
        val uri = FileProvider.getUriForFile(context,
            context.packageName + ".provider",
            file
            )
        holder.thumbnail?.setImageURI(uri)
        // Example text: "Screenshot," followed by the size and the modified time from
        // AppEnvironment, joined by commas.
        holder.previewText?.text =
            "Screenshot," + AppEnvironment.formatFileSize(file.length()) + "," + AppEnvironment.formatTime(
                Date(file.lastModified())
            )

        // Entering selection mode rebinds every row so that all of them show their icons;
        // returning true consumes the long press, so no click follows.
        holder.thumbnail?.setOnLongClickListener {
            selectionMode = true
            notifyDataSetChanged()
            true
        }


        if (selectionMode) {
            holder.uncheckedIcon?.visibility = View.VISIBLE
            holder.checkedIcon?.visibility = View.GONE
            // Reads the flag by position, so it relies on checkedStates being at least as long as
            // files.
            val checkedResult = checkedStates!![position]
            if (checkedResult) {
                Log.i("checked..11", "checked")
                holder.checkedIcon?.visibility = View.VISIBLE
                holder.uncheckedIcon?.visibility = View.GONE
            } else if (!checkedResult) {
                Log.i("checked..11", "unchecked")
                holder.checkedIcon?.visibility = View.GONE
                holder.uncheckedIcon?.visibility = View.VISIBLE
            }

        } else {
            holder.checkedIcon?.visibility = View.GONE
            holder.uncheckedIcon?.visibility = View.GONE
        }

        Log.i("position..11", checkedStates?.get(position).toString())
        Log.i("pos..11", position.toString())


        // Picks this file: marks its position, adds the path once, swaps the icons in place
        // without a rebind and reports the new count.
        holder.uncheckedIcon?.setOnClickListener {

            checkedStates?.set(position, true)

            if (!selectedPaths!!.contains(file.absolutePath)) selectedPaths?.add(file.absolutePath)
            holder.uncheckedIcon.visibility = View.GONE
            holder.checkedIcon?.visibility = View.VISIBLE
            callback.onSelectionChanged(selectedPaths!!.size)
        }

        // Reverse of the unchecked-icon tap: clears the flag, removes the path, swaps the icons
        // and reports the count.
        holder.checkedIcon?.setOnClickListener {

            checkedStates?.set(position, false)

            if (selectedPaths!!.contains(file.absolutePath)) selectedPaths!!.remove(file.absolutePath)
            holder.uncheckedIcon?.visibility = View.VISIBLE
            holder.checkedIcon.visibility = View.GONE
            callback.onSelectionChanged(selectedPaths!!.size)
        }

        holder.thumbnail?.setOnClickListener(
            createToggleListener(
                file, position, holder.checkedIcon!!,
                holder.uncheckedIcon!!
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.screenshot_adapter_view, null, false)
        // The first view holder sets up the selection and the checked flags; later ones, made while
        // scrolling, keep them.
        if (selectedPaths == null) {
            selectedPaths = ArrayList()
            updateFiles(files)
        }
        return ScreenshotViewHolder(view)
    }

    /**
     * checkbox is the checked icon and checkbox2 the unchecked one; the toggle reads which icon is
     * visible rather than checkedStates, so the two must stay in step.
     */
    private fun createToggleListener(
        file: File,
        position: Int,
        checkbox: ImageView,
        checkbox2: ImageView
    ): View.OnClickListener {
        return View.OnClickListener {
            // If selection mode is enabled, clicking item will select it
            if (selectionMode) {
                if (checkbox.visibility == View.VISIBLE) {
                    checkbox2.visibility = View.VISIBLE
                    checkbox.visibility = View.GONE
                    checkedStates?.set(position, false)
                    if (selectedPaths!!.contains(file.absolutePath)) selectedPaths!!.remove(file.absolutePath)
                } else if (checkbox2.visibility == View.VISIBLE) {
                    checkbox.visibility = View.VISIBLE
                    checkbox2.visibility = View.GONE
                    checkedStates?.set(position, true)
                    if (!selectedPaths!!.contains(file.absolutePath)) selectedPaths!!.add(file.absolutePath)
                }

            } else {
                    // Outside selection mode, only paths containing ".jpeg" open a preview; other
                    // files do nothing, but the count is still reported below.
                    val extension = file.absolutePath
                    if (extension.contains(".jpeg"))
                    callback.onPreviewRequested(file, position)
            }
            // Fire callback to notify about selection change
            callback.onSelectionChanged(selectedPaths!!.size)
            Log.i("filepathsize..11", "${selectedPaths}")
            Log.i("filepathsize..22", "${selectedPaths!!.size}")
        }
    }


    /**
     * Asks before deleting: Yes runs deleteSelected and dismisses the dialog, and No cancels it
     * through the shared CancelClickListener.
     */
    fun showDeleteDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.resources.getString(R.string.delete_image))
        builder.setMessage(context.resources.getString(R.string.photo_delete_msg))
        builder.setPositiveButton(
            context.resources.getString(R.string.yes)
        ) { dialog2: DialogInterface, which: Int ->
            deleteSelected()
            dialog2.dismiss()
        }
        builder.setNegativeButton(
            context.resources.getString(R.string.no),
            CancelClickListener
        )
        val dialog = builder.create()
        dialog.show()

    }


    @SuppressLint("NotifyDataSetChanged")
    fun resetSelection(selectionMode: Boolean) {
        Log.i("tag>>..0022", "doInBackground: ")
        // Removing the list from itself empties it.
        selectedPaths!!.removeAll(selectedPaths!!)
        // The parameter shadows the field, so the assignment needs this.
        this.selectionMode = selectionMode
        for (i in checkedStates!!.indices) {
            checkedStates!![i] = false
        }
        notifyDataSetChanged()
    }

    class ScreenshotViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val thumbnail = itemView.findViewById<ImageView>(R.id.civ_adapter)
        val cardView = itemView.findViewById<CardView>(R.id.status_cardview)
        val checkedIcon = itemView.findViewById<ImageView>(R.id.checked_checkbox)
        val uncheckedIcon = itemView.findViewById<ImageView>(R.id.unchecked_checkbox)
        val previewIcon = itemView.findViewById<ImageView>(R.id.img_preview_icon)
        val previewText = itemView.findViewById<TextView>(R.id.tv_preview_text)

    }

    /**
     * A single stateless object reused for every No button.
     */
    object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    // Replaces the file list and resets the per-item checked states
    fun updateFiles(files: ArrayList<File>) {
        // Does not clear selectedPaths or notify the adapter; the caller must refresh to redraw.
        this.files = files
        checkedStates = BooleanArray(files.size)
    }

}
