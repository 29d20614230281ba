/*
 * Collects app-wide helpers in one singleton object, all resolving resources and preferences
 * through the application context that appContext reads on each access. Profile and filter state
 * written here is mirrored into FilterManager.ScheduleStatus, and the active profile is also
 * posted as a sticky AppEventBus event, so the bus and ScheduleStatus both carry it. Schedule
 * checks read the start and stop times from ScheduleStatus and the weekday flags from AppSettings.
 * File helpers share images through a FileProvider authority built from the package name, and
 * remove media either directly or through MediaStore depending on the SDK level. Sharing several
 * files ends by dismissing the shared progressDialog.
 */
package app.language

import android.app.Activity
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.DeleteListener
import app.color.ColorProfile
import app.color.FilterManager
import app.color.ProfileStore
import app.main.BaseMainActivity
import com.galrifen.bluelight.BlueLightFilterApplication
import com.galrifen.bluelight.R
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.log10
import kotlin.math.pow
import kotlin.reflect.KClass

object AppEnvironment {


    /**
     * Computed once, when the object is first initialized, so a later change to external storage
     * is not picked up.
     */
    val screenshotDir : String =Environment.getExternalStorageDirectory().toString() + File.separator + "BlueLight_ScreenShot"
    val appContext get() = BlueLightFilterApplication.app

    fun getResourceString(stringIntId: Int): String = appContext.getString(stringIntId)

    /**
     * The pattern and prefix come from preferences, with "yyyyMMdd_hhmmss" and "screenshot" as
     * defaults, so the name is prefix + "_" + formatted time and has no extension. A malformed
     * stored pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
     */
    fun buildScreenshotFileName(): String {
        val simpleDateFormat =
            SimpleDateFormat(getStringPref(getResourceString(R.string.filename_key), "yyyyMMdd_hhmmss"))
        val currentTime = Calendar.getInstance().time
        val filePrefix = getStringPref(getResourceString(R.string.fileprefix_key), "screenshot")
        return filePrefix + "_" + simpleDateFormat.format(currentTime)
    }



    /**
     * Shared across callers; shareFiles dismisses whatever dialog is stored here.
     */
    var progressDialog : Dialog? = null
    /**
     * A null dialog returns at once and a dialog that is not showing is left alone. Any exception
     * is printed and swallowed, and the reference is kept after dismissal.
     */
    fun dismissDialog(){
        try {
            if (progressDialog == null) {
                return
            }
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var colorNotificationKey = "isFromColorNotification"

    /**
     * Only the setter mirrors the value into ScheduleStatus; the getter returns this object's own
     * field.
     */
    var filterEnabled: Boolean = false
        set(value) {
            field = value
            FilterManager.ScheduleStatus.filterEnabled = value
        }

    /**
     * The getter prefers the sticky ProfileStore event and otherwise builds a profile from the
     * four ScheduleStatus values. The setter does nothing when the value equals (==) the current
     * sticky event. Otherwise it posts the value as sticky and copies color, intensity, dim and
     * lowerBrightness into ScheduleStatus.
     */
    var activeProfile: ProfileStore
    get() {
            var profile = AppEventBus.getStickyEvent(ProfileStore::class)
        if (profile == null) {
            val appStatus = FilterManager.ScheduleStatus
            profile = ProfileStore(appStatus.color, appStatus.intensity, appStatus.dim, appStatus.lowerBrightness)
        }

        return profile
    }
    set(value) {
        if (value == AppEventBus.getStickyEvent(ProfileStore::class)) {
            return
        }
        val appStatus = FilterManager.ScheduleStatus
        LoggerFactory.createLogger("Util").info("activeProfile set to $value")
        AppEventBus.postSticky(value)
        appStatus.color = value.color
        appStatus.intensity = value.intensity
        appStatus.dim = value.dim
        appStatus.lowerBrightness = value.lowerBrightness
    }

    /**
     * Each access returns a new, empty Intent.
     */
    val newIntent: Intent
        get() = Intent()

  fun  isSdkOlderThan(sdkVersion: Int) :Boolean{
      return Build.VERSION.SDK_INT < sdkVersion
  }
    fun  isSdkAtLeast(sdkVersion: Int) :Boolean{
      return Build.VERSION.SDK_INT >= sdkVersion
  }

    /**
     * Uses the same packageName + ".provider" authority as shareFiles. FileProvider.getUriForFile
     * throws IllegalArgumentException for a file outside the provider's configured paths.
     */
    fun shareImage(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName+".provider", file);
        val title = context.getString(R.string.share_intent_title_image)
        val intent = Intent()
            .setAction(Intent.ACTION_SEND)
            .setType("image/*")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(Intent.createChooser(intent, title))
    }

    fun  <T :Any> newActivityIntent(kc: KClass<T>) : Intent{
        return Intent(appContext, kc.java)
    }

    fun setupDrawer(context: Context, drawer: DrawerLayout, toolbar: Toolbar) {
        // context must be a BaseMainActivity or null; any other type throws ClassCastException here.
        val toggle = ActionBarDrawerToggle(
            context as BaseMainActivity?,

            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // The toggle's own hamburger indicator is switched off and a custom icon is shown instead.
        // That is why the navigation click is routed by hand at the last step to open the drawer
        // from the start edge.
        toggle.isDrawerIndicatorEnabled = false;
        toggle.setHomeAsUpIndicator(R.drawable.ic_sort_black_24dp);
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        toggle.toolbarNavigationClickListener = View.OnClickListener { drawer.openDrawer(Gravity.START) }
    }

    /**
     * Returns a new array of seven drawables on each call. The order matters because the
     * buildColorItems functions pair icons with names by position.
     */
    fun colorIcons(): Array<Int> {
        return arrayOf(
            R.drawable.ic_daylight, R.drawable.ic_sunlight,
            R.drawable.ic_florescent, R.drawable.ic_halogen,
            R.drawable.ic_incandescment, R.drawable.ic_dim_incandescment,
            R.drawable.ic_candle
        )
    }

    fun createVerticalLayoutManager(context: Context): LinearLayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Pairs entries by position: the loop takes index 0 of each copy and then drops it. For types
     * [A, B], subtypes [x, y] and icons [1, 2], the result is (1, A, x), (2, B, y). Either of the
     * other arrays being shorter than colortype throws ArrayIndexOutOfBoundsException.
     */
    fun buildColorItems(colortype: Array<String>, colorSubType: Array<String>, colorIcon: Array<Int>): ArrayList<ColorProfile> {

        var copySubTypeArray = colorSubType.copyOfRange(0, colorSubType.size)
        var copyIconArray = colorIcon.copyOfRange(0, colorIcon.size)

        var colorList = ArrayList<ColorProfile>()
        for (value in colortype) {
            colorList.add(ColorProfile(copyIconArray[0], value, copySubTypeArray[0], false))
            copySubTypeArray = copySubTypeArray.copyOfRange(1, copySubTypeArray.size)
            copyIconArray = copyIconArray.copyOfRange(1, copyIconArray.size)
        }
        return colorList
    }

    /**
     * Each type string is split at spaces. Its first word becomes the name and its second word the
     * subtitle, so "Warm 3000K" gives "Warm" and "3000K". Any further words are ignored, and a
     * string without a space throws IndexOutOfBoundsException.
     */
    fun buildColorItemsSplit(colortype:  Array<String>, colorIcon: Array<Int>): ArrayList<ColorProfile> {

        var copyIconArray = colorIcon.copyOfRange(0, colorIcon.size)

        var colorList = ArrayList<ColorProfile>()
        for (value in colortype) {
            val shortData = value.split(" ")
            colorList.add(ColorProfile(copyIconArray[0], shortData[0], shortData[1], false))
             copyIconArray = copyIconArray.copyOfRange(1, copyIconArray.size)
        }
        return colorList
    }

  // True when the current time lies between today's start and stop times
  fun  isWithinSchedule(log : Logger? = null):Boolean{
        val calendar = Calendar.getInstance()
        val startTime = FilterManager.ScheduleStatus.startTime

        // Times are "H:mm" strings, and the hour is read on a 24-hour clock. A non-numeric part
        // throws NumberFormatException. Only the hour and minute are replaced, so both bounds start
        // on today's date; an overnight window's bounds are then moved a day apart below.
        val startHour = Integer.parseInt(startTime.substringBefore(':'))
        val startMinute = Integer.parseInt(startTime.substringAfter(':'))
        val startDate = Calendar.getInstance()
        startDate.set(Calendar.HOUR_OF_DAY, startHour)
        startDate.set(Calendar.MINUTE, startMinute)
        startDate.after(calendar)
        val stopTime = FilterManager.ScheduleStatus.stopTime

        val stopHour = Integer.parseInt(stopTime.substringBefore(':'))
        val stopMinute = Integer.parseInt(stopTime.substringAfter(':'))
        val endDate = Calendar.getInstance()
        endDate.set(Calendar.HOUR_OF_DAY, stopHour)
        endDate.set(Calendar.MINUTE, stopMinute)
        // A stop before the start ends the window on the next day; before today's start, the
        // window began the day before.
        if (endDate.before(startDate)) {
            // Example with start 22:00 and stop 6:00. At 23:00 the start has passed, so the stop
            // moves to 6:00 tomorrow. At 3:00 the start lies ahead, so it moves to 22:00
            // yesterday. In both cases the current time falls inside the window.
            if (startDate.after(calendar)) startDate.add(Calendar.DATE, -1) else endDate.add(Calendar.DATE, 1)
        }
        log?.debug("Start: " + startTime + ", stop: " + stopTime)
        log?.debug("On DAY_OF_MONTH: " + startDate.get(Calendar.DAY_OF_MONTH))
        log?.debug("Off DAY_OF_MONTH: " + endDate.get(Calendar.DAY_OF_MONTH))
        // Both comparisons are strict, so an instant exactly equal to a bound counts as outside.
        // Bounds also keep the seconds of their own creation time, since only the hour and minute
        // are set.
        return (calendar.after(startDate) && calendar.before(endDate))
    }

    // True when today's weekday is one of the selected schedule days
    fun isScheduledDay(): Boolean {
        // Calendar.SUNDAY is the only value the else branch can receive. A day with no stored flag
        // counts as scheduled, because the preference default is true.
        val dayKey = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> AppSettings.mondaySchedule
            Calendar.TUESDAY -> AppSettings.tuesdaySchedule
            Calendar.WEDNESDAY -> AppSettings.wednesdaySchedule
            Calendar.THURSDAY -> AppSettings.thursdaySchedule
            Calendar.FRIDAY -> AppSettings.fridaySchedule
            Calendar.SATURDAY -> AppSettings.saturdaySchedule
            else -> AppSettings.sundaySchedule
        }
        return getBooleanPref(dayKey, true)
    }

    /**
     * The infix and binds tighter than !=, so the flag is masked first and then compared with
     * zero.
     */
    fun isDebugBuild() = appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Each preference accessor below delegates to AppSettings with the application context.
     */
    fun getBooleanPref(key: String, defaultValue: Boolean): Boolean {
        return AppSettings.getBooleanPref(appContext, key, defaultValue)
    }

    fun getIntPref(key: String, defaultValue: Int): Int {
        return AppSettings.getIntPref(appContext, key, defaultValue)
    }

    fun getStringPref(key: String, defaultValue: String): String {
        // The !! turns a null from AppSettings into a NullPointerException.
        return AppSettings.getStringPref(appContext, key, defaultValue)!!
    }

    fun setBooleanPref(key: String, value: Boolean) {
        AppSettings.setBooleanPref(appContext, key, value)
    }

    fun setIntPref(key: String, value: Int) {
        AppSettings.setIntPref(appContext, key, value)
    }

    fun setStringPref(key: String, value: String) {
        AppSettings.setStringPref(appContext, key, value)
    }



    /**
     * A missing file is ignored. When delete() fails, the path is handed to the media scanner so
     * its index reflects the file's actual state, and nothing is reported back to the caller.
     */
    fun deleteFile(context: Context?, file: File) {
        if (file.exists()) {
            val isDeleted = file.delete()
            if (!isDeleted) {
                scanMediaFile(context, file)
            }
        }
    }

    //scan the media files
    fun scanMediaFile(context: Context?, file: File) {
        // A null MIME-type array lets the scanner infer the type from the extension. Completion
        // goes to the shared no-op listener.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, ScanCompletedListener)
    }

    /**
     * A single stateless instance, reused for every scan; completion is ignored.
     */
    object ScanCompletedListener : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
        }
    }


    /**
     * A null or empty list returns before anything else, leaving progressDialog showing. Otherwise
     * every path becomes a FileProvider URI, and read permission is granted for the chooser's
     * target.
     */
    fun shareFiles(context: Context, filePaths : List<String>?) {
        if (filePaths == null || filePaths.size == 0) return

        val shareIntent = Intent()
        var imageList = ArrayList<Uri>()
        shareIntent.action = Intent.ACTION_SEND_MULTIPLE;
        shareIntent.type = "*/*"

        for (path in filePaths) {
            val file = File(path)
            val uri = FileProvider.getUriForFile(context,context.applicationContext.packageName+".provider",file)
            imageList.add(uri)
        }

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        context.startActivity(Intent.createChooser(shareIntent, "Share"))
        dismissDialog()
    }

    fun shareAppAndImage(activity: Activity, uri: Uri?) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(
            Intent.EXTRA_TEXT, "Download this cool app from https://play.google.com/store/apps/details?id="
                    + activity.packageName
        )
        share.type = "image/*";
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, "Share"))
    }



    /**
     * The file is removed only when deleteMediaFile returns true. Then delete() is called once
     * more, which also removes the file in the branch that cleared only the MediaStore row. The
     * toast, the dismissal and the callback happen only in that case.
     */
    fun confirmDeleteImage(context: Context, filePath: String, deleteCallBack : DeleteListener) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.resources.getString(R.string.delete_image))
        builder.setMessage(context.resources.getString(R.string.photo_delete_msg))
        builder.setPositiveButton(
            context.resources.getString(R.string.yes),
            object : DialogInterface.OnClickListener {
                override fun onClick(
                    dialog: DialogInterface,
                    which: Int
                ) {
                    val file = File(filePath)
                    val contentResolver = context.contentResolver
                    if (AppEnvironment.deleteMediaFile(
                            contentResolver,
                            File(filePath)
                        )
                    ) {
                        file.delete()
                        Toast.makeText(
                            context, context.resources.getString(
                                R.string.image_delete
                            ), Toast.LENGTH_SHORT
                        ).show()
                        dialog.dismiss()
                        deleteCallBack.onDelete()
                    }
                }
            })
        builder.setNegativeButton(context.resources.getString(R.string.no), CancelClickListener)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * A single shared instance. cancel() fires any cancel listener on the dialog and then
     * dismisses it.
     */
    object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }



    fun deleteMediaFile(contentResolver: ContentResolver, file: File): Boolean {
        var fileDelete = true
        val canonicalPath: String
        // Above API 29 the file is deleted directly, and what delete() reports is returned. Up to
        // API 29 only the MediaStore row is removed here, and the caller deletes the file itself;
        // a file with no row is deleted here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            fileDelete = file.delete()
        } else {
            // If resolving the canonical path throws IOException, the absolute path is used
            // instead. The retry further down then sees equal paths and skips its second query.
            canonicalPath = try {
                Log.d("DELETE", "Delete file " + file.canonicalPath)
                file.canonicalPath
            } catch (e: IOException) {
                Log.d("DELETE", "Delete file  1111 ")
                file.absolutePath
            }
            val uri = MediaStore.Files.getContentUri("external")
            val result =
                contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", arrayOf(canonicalPath))
            Log.d("DELETE", "Delete file 2222 " + result)
            // No row matched the canonical path. When the absolute path differs, for example
            // through a symlinked directory, a second query tries it. If exactly one row is
            // deleted, true is returned and the file itself is left for the caller to delete.
            // Otherwise the file is deleted here and that result is returned.
            if (result == 0) {
                Log.d("DELETE", "Delete file 3333 ")
                val absolutePath = file.absolutePath
                if (absolutePath != canonicalPath) {
                    Log.d("DELETE", "Delete file 4444 ")
                    val retryResult = contentResolver.delete(
                        uri,
                        MediaStore.Files.FileColumns.DATA + "=?",
                        arrayOf(absolutePath)
                    )
                    Log.d(
                        "DELETE",
                        "Delete file 5555 " + retryResult
                    )
                    if (retryResult == 1) {
                        Log.d("DELETE", "Delete file 6666 ")
                        return fileDelete
                    }
                }
                fileDelete = file.delete()
            }
        }
        return fileDelete
    }

    /**
     * The unit index is the base-1024 logarithm, truncated. For 1536, log10(1536)/log10(1024) ≈
     * 1.06 gives 1, and 1536/1024 = 1.5 prints as "1.5 KB". Sizes below 1024 stay in bytes, and
     * zero or negative input returns "0" with no unit.
     */
    fun formatFileSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
    }

    fun formatTime(date: Date): String {
        // Uses a 12-hour clock with an AM/PM marker taken from the default locale, so 13:05
        // formats as "01:05 PM".
        var simpleDate = SimpleDateFormat("hh:mm a");
         return simpleDate.format(date).toString()
    }
}
