/*
 * Shows saved screenshots in a two-column grid, with multi-select delete and share.
 * ScreenshotLoader reads a folder and calls back onFilesSelected, which builds a new
 * ScreenshotAdapter. The adapter reports selection counts through onSelectionChanged and deletions
 * through refresh. A local "SCREENSHOT_CAPTURED_RUNNING_APPS" broadcast reloads the folder. A
 * preview opened for request 1004 that returns RESULT_OK removes the previewed item by its stored
 * position.
 */
package com.galrifen.bluelight.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ScreenshotAdapter
import app.base.BaseActivity
import app.callback2.FileListener
import app.callback2.FilesListener
import app.language.AppEnvironment
import app.language.ScreenshotLoader
import com.galrifen.bluelight.R
import engine.app.ads.AdManager
import java.io.File
import java.util.ArrayList

class ScreenShotActivity : BaseActivity(), FilesListener, FileListener {

    /**
     * The delete/share bar stays hidden except while the adapter is in selection mode.
     */
    private var bottomLayout: LinearLayout? = null
    /**
     * Registered in setupViews and unregistered in onDestroy, so a reload can arrive at any time
     * while the screen exists.
     */
    var screenshotReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("SCREEEN IS OPEN", "Delete file screenshot capture")

            if (intent.action == "SCREENSHOT_CAPTURED_RUNNING_APPS"
            ) {
                loadScreenshots()
            }
        }
    }
    /**
     * Position of the last previewed item, which onActivityResult removes when the preview returns
     * RESULT_OK.
     */
    private var selectedPosition = 0
    private var toolbar: Toolbar?=null
    private var adapter: ScreenshotAdapter? = null
    private var totalCountView: TextView? = null
    private var screenshotList: RecyclerView? = null
    private var noScreenshotView: TextView? = null

    override fun setupData() {
        setContentView(R.layout.activity_screenshot_layout)
    }
    override fun setupViews() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
       supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        totalCountView = findViewById(R.id.tv_total_count)
        screenshotList = findViewById(R.id.rv_screenshot)
        noScreenshotView = findViewById(R.id.no_screenshot_found)
        bottomLayout = findViewById(R.id.bottom_layout)
        bottomLayout?.visibility = View.GONE

        val llDelete = findViewById<LinearLayout>(R.id.ll_delelte)
        val llShare = findViewById<LinearLayout>(R.id.ll_share)

        llDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                adapter?.showDeleteDialog()
            }

        })
        llShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                adapter?.shareSelected()
            }

        })

        // LocalBroadcastManager only delivers broadcasts sent through it inside this process, not
        // system broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(screenshotReceiver, IntentFilter("SCREENSHOT_CAPTURED_RUNNING_APPS"))

        loadScreenshots()
        findViewById<LinearLayout>(R.id.adsbanner).addView(AdManager.getInstance().getBannerView(this))

    }


    fun loadScreenshots() {
        // On Q and below it reads AppEnvironment.screenshotDir; above Q it reads the app's own
        // "BlueLight_ScreenShot" external files folder. The !! throws if getExternalFilesDir
        // returns null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            val path = AppEnvironment.screenshotDir
            val dir = File(path)
            ScreenshotLoader(dir, this).load()
        } else {
            val dir = getExternalFilesDir("BlueLight_ScreenShot")!!
            ScreenshotLoader(dir, this).load()
        }
        // onFilesSelected dismisses this dialog.
        showProgressDialog()
    }
    /**
     * Runs through refresh() once the adapter has deleted files. An empty list hides the count and
     * shows the no-screenshot text.
     */
    fun refreshAfterDelete() {
        if (adapter != null) {
            if (adapter?.files!!.size <= 0) {
                totalCountView?.visibility = View.GONE
                noScreenshotView?.visibility = View.VISIBLE
            }
        }
        totalCountView?.text = "Images : ${adapter?.files?.size}"

        // Needs an adapter already built by a non-empty load. Selection mode is left, so the bar
        // is hidden and the title restored.
        adapter!!.resetSelection(false)
        bottomLayout?.visibility = View.GONE
        toolbar?.setTitle(resources.getString(R.string.activity_screen_shot))

    }

    /**
     * Each non-empty load builds a fresh adapter, so any selection is lost. An empty load detaches
     * the list's adapter, but the field keeps the old one.
     */
    override fun onFilesSelected(files: ArrayList<File>) {
        dismissProgressDialog()

        if (files.isNotEmpty()) {
            totalCountView?.visibility = View.VISIBLE
            totalCountView?.text = "Images : ${files.size}"
            noScreenshotView?.visibility = View.GONE
            adapter = ScreenshotAdapter(this, files, this@ScreenShotActivity)
            val manager = GridLayoutManager(this, 2)
            screenshotList!!.setLayoutManager(manager)
            screenshotList!!.setAdapter(adapter)

        } else {
            totalCountView?.visibility = View.GONE
            noScreenshotView?.visibility = View.VISIBLE
            screenshotList!!.setAdapter(null)
        }

    }

    override fun onSelectionChanged(count: Int) {
        if (adapter!!.selectionMode) {
            // The title shows the count, for example "Selected : 3".
            toolbar?.setTitle(resources.getString(R.string.selected) + " : " + count)
            bottomLayout?.visibility = View.VISIBLE

        } else {
            bottomLayout?.visibility = View.GONE
            toolbar?.setTitle(resources.getString(R.string.activity_screen_shot))

        }

    }

    /**
     * The preview gets both the raw path and a FileProvider URI whose authority is the package
     * name plus ".provider".
     */
    override fun onPreviewRequested(file: File, position: Int) {
        selectedPosition = position
        val intent = Intent(this, ImagePreview::class.java).apply {
            putExtra("SCREEN_SHOT_FILEPATH", file.absolutePath)

            val fileUri = FileProvider.getUriForFile(this@ScreenShotActivity, this@ScreenShotActivity.packageName + ".provider", File(file.absolutePath))
            putExtra("SCREENSHOT_FILE_URI", fileUri.toString())
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivityForResult(intent, 1004)
        // The full-screen ad is requested right after the preview starts.
        AdManager.getInstance().showFullAds(this, false)

    }

    override fun refresh() {
        refreshAfterDelete()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("DELETE", "Delete file screenShot  ${requestCode}  ${resultCode}   ${adapter?.files?.size}")

        // An OK result drops the item at selectedPosition, updates the count text and pushes the
        // shortened list back into the adapter.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            adapter?.files?.removeAt(selectedPosition)
            Log.d("DELETE", "Delete file screenShot 111 ${requestCode}  ${resultCode}   ${adapter?.files?.size}")
            totalCountView?.visibility = View.VISIBLE
            totalCountView?.text = "Images : ${adapter?.files?.size}"
            adapter?.files?.let { adapter?.updateFiles(it) }
            adapter?.refresh()

        }
    }
    override fun onBackPressed() {
        // Back first leaves selection mode; only a second Back closes the screen.
        if (adapter?.selectionMode == true) {
            adapter?.resetSelection(false)
            bottomLayout?.visibility = View.GONE
            toolbar?.setTitle(resources.getString(R.string.activity_screen_shot))
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in setupViews.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(screenshotReceiver)
    }

    override fun onPause() {
        super.onPause()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the screen, and the item is still passed on to super.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

}
