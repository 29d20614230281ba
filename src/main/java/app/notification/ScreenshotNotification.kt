/*
 * Builds the notification shown for one saved screenshot file. buildNotification makes sure the
 * channel exists and creates the custom RemoteViews once. On every call it then sets an 80 by 80
 * thumbnail and connects the share and preview buttons to activity PendingIntents. Both buttons
 * reach the file through a FileProvider content URI, and the preview intent also carries the raw
 * path and notificationId.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.os.Build
import android.widget.RemoteViews
import androidx.core.content.FileProvider
import app.language.AppEnvironment
import app.language.BaseCompanion
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.ImagePreview
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import java.io.File

class ScreenshotNotification(
    val context: Context,
    val filePath: String,
    val notificationId: Int
) {

    companion object : BaseCompanion()


    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var remoteViews: RemoteViews? = null

    fun buildNotification(): Notification {

        val channelId = AppEnvironment.getResourceString(R.string.notification_channel_overlay_id)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Shares its channel id with FilterNotification. The importance comes from whichever
            // class creates the channel first.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val importance = NotificationManager.IMPORTANCE_MIN
                val channelName = AppEnvironment.getResourceString(R.string.notification_channel_overlay_name)
                val channelDescription = AppEnvironment.getResourceString(R.string.notification_channel_overlay_description)
                val notificationChannel = NotificationChannel(channelId, channelName, importance)
                notificationChannel.description = channelDescription
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        val builder = NotificationCompat.Builder(context, AppEnvironment.getResourceString(R.string.notification_channel_overlay_id))

        if (remoteViews == null) {
            remoteViews = RemoteViews(context.packageName,R.layout.custom_screenshot_notification)
        }

        // Unlike the views themselves, the thumbnail and click targets are set again on every
        // build.
        val thumbNail = loadThumbnail()

        remoteViews?.setImageViewBitmap(R.id.btn_thumbnail, thumbNail)

        val shareIntent = createShareIntent()
        // Each notification has its own two request codes, so a newer build does not replace the
        // extras of an earlier notification's pending intents.
        remoteViews?.setOnClickPendingIntent(R.id.tv_share, getActivityPendingIntent(2 * notificationId, Intent.createChooser(shareIntent, shareTitle)))

        val previewIntent = createPreviewIntent()
        // Example: notificationId 7 gives request code 14 for share and 15 for preview. Even and
        // odd codes never collide across notifications.
        remoteViews?.setOnClickPendingIntent(R.id.tv_show, getActivityPendingIntent(2 * notificationId + 1, previewIntent))

        builder.setSmallIcon(R.drawable.status_app_icon)
        builder.setCustomContentView(remoteViews)
        builder.setCustomBigContentView(remoteViews)
        // Auto-cancel removes this notification when its body is tapped, whereas
        // FilterNotification turns it off.
        builder.setAutoCancel(true)
        builder.setColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.colorPrimary))
        // PRIORITY_MIN matters only below API 26, where channels do not apply.
        builder.setPriority(Notification.PRIORITY_MIN)

        return builder.build()
    }

    /**
     * Decodes the whole file at full size, then scales and center-crops it to 80 by 80 pixels.
     */
    fun loadThumbnail(): Bitmap {
        val bitmap = BitmapFactory.decodeFile(filePath)
        return ThumbnailUtils.extractThumbnail(
            bitmap,
            80, 80
        )
    }

    val shareTitle: String
        get() = context.getString(R.string.share_intent_title_image)

    fun createShareIntent(): Intent {
        // The authority packageName + ".provider" must match a FileProvider declared by the app,
        // and the file must lie under one of its configured paths, or getUriForFile throws.
        val fileUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            File(filePath)
        )

        // Read permission on the content URI goes to whichever app receives the share, and the
        // chooser at the call site lets the user pick that app.
        return Intent()
            .setAction(Intent.ACTION_SEND)
            .setType("image/*")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .putExtra(Intent.EXTRA_STREAM, fileUri)

    }

    /**
     * ImagePreview receives the file both as a path and as a content URI string, along with
     * notificationId.
     */
    fun createPreviewIntent(): Intent {
        val intent = Intent(
            context,
            ImagePreview::class.java
        )
        intent.putExtra("SCREEN_SHOT_FILEPATH", filePath)
        intent.putExtra(
            "SCREENSHOT_FILE_URI",
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                File(
                    filePath
                )
            ).toString()
        )
        intent.putExtra("SCREENSHOT_NOTIFICATION_ID", notificationId)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    fun getActivityPendingIntent(i: Int, intent: Intent): PendingIntent? {
        return PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
