/*
 * Full-screen preview of one screenshot, reached with its file path, content URI and notification
 * id as extras. Opening it cancels that notification, and the share and delete buttons act on the
 * URI and the path. Deleting goes through a confirmation that calls back onDelete, which returns
 * RESULT_OK so the caller knows the file is gone. A banner ad is added at the bottom.
 */
package com.galrifen.bluelight.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import engine.app.ads.AdManager
import app.callback2.DeleteListener
import app.language.AppEnvironment.confirmDeleteImage
import app.language.AppEnvironment.shareAppAndImage
import app.base.BaseActivity
import com.galrifen.bluelight.R
import java.io.File

class ImagePreview : BaseActivity(), DeleteListener {

    private var imageUri: Uri? = null
    private var filePath: String? = null

    /**
     * Looks views up in the layout set by setupData, so setupData must have run first.
     */
    override fun setupViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val previewView = findViewById<ImageView>(R.id.preview_img)
        intent?.also { fileIntent ->
            filePath = fileIntent.getStringExtra("SCREEN_SHOT_FILEPATH")
            imageUri = Uri.parse(fileIntent.getStringExtra("SCREENSHOT_FILE_URI"))
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .cancel(fileIntent.getIntExtra("SCREENSHOT_NOTIFICATION_ID", 0))
            previewView.setImageURI(imageUri)
        }
        Log.d("preview page", "getPreview.." + imageUri + "  " + filePath + "  " + filePath?.let { File(it) })
        findViewById<LinearLayout>(R.id.fab_share).setOnClickListener {
            shareAppAndImage(this, imageUri)
        }
        findViewById<LinearLayout>(R.id.fab_delete).setOnClickListener {
            // Delete does nothing without a path; confirmDeleteImage gets this activity as its
            // DeleteListener, so onDelete runs after confirmation.
            filePath?.also { filePath ->
                confirmDeleteImage(this, filePath, this)
            }
        }
        findViewById<LinearLayout>(R.id.adsBanner).addView(AdManager.getInstance().getBannerView(this))
    }

    override fun setupData() {
        setContentView(R.layout.activity_show_preview)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes the screen, and the item is still passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDelete() {
        Log.d("DELETE", "Delete file preview")
        // RESULT_OK tells the launching screen that the image was deleted so it can refresh.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
