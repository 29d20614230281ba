/*
 * Builds the ongoing notification whose custom layout shows three or four tappable shortcut slots.
 * Preference flags are read once, when an instance is created. buildNotification makes sure the
 * channel exists, creates the RemoteViews on first use and fills them through createItems and
 * updateRemoteViews. createItems turns the enabled flags into an ordered list of profiles,
 * updateRemoteViews places them into slots, and handleClick attaches a PendingIntent to each slot
 * based on the item's type or label. Later builds reuse the same RemoteViews, so slot contents
 * only change when a new instance is created.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import app.color.FilterManager
import app.color.NotificationProfile
import app.language.AppEnvironment
import app.language.AppSettings
import app.language.BaseCompanion
import app.language.MarkerNodeP
import app.language.AppEventBus
import com.galrifen.bluelight.MainActivity
import com.galrifen.bluelight.R
import com.galrifen.bluelight.activity.NotificationBlankActivity
import com.galrifen.bluelight.activity.SettingsActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

class FilterNotification(val context: Context) {

    companion object : BaseCompanion()



    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var remoteViews: RemoteViews? = null
    /**
     * These flags are read once at construction, so a preference change only reaches the
     * notification through a new FilterNotification. By default every shortcut is on except
     * settings.
     */
    val showNotification = AppEnvironment.getBooleanPref(AppEnvironment.getResourceString(R.string.pref_key_Notification_Show_Notification), true)
    val colorFilterEnabled = AppEnvironment.getBooleanPref(AppEnvironment.getResourceString(R.string.pref_key_notification_color_filter), true)
    val batterySaving = AppEnvironment.getBooleanPref(AppEnvironment.getResourceString(R.string.pref_key_notification_battery_saving), true)
    val settingEnabled = AppEnvironment.getBooleanPref(AppEnvironment.getResourceString(R.string.pref_key_notification_setting), false)
    val screenshotFilter = AppEnvironment.getBooleanPref(AppEnvironment.getResourceString(R.string.pref_key_screenshot_filter_Type), true)

    /**
     * Chooses both the layout and whether slot 4 is filled. A value of 3 or less means three
     * slots, and anything higher means four. The default is 4.
     */
    val notificationCount = AppEnvironment.getIntPref(AppEnvironment.getResourceString(R.string.pref_key_notification_count), 4)
    /**
     * turnOffText, savingLabel, screenshotLabel and settingsLabel double as keys, because
     * handleClick recognises those items by comparing their display text with these strings.
     */
    val turnOffText = context.resources.getString(R.string.noti_turn_off)

    /**
     * Not shown to the user. It is the only non-empty third value passed to NotificationProfile in
     * createItems, and that is how handleClick tells the color item apart.
     */
    val colorFilterLabel = "ColorFilter"
    val savingLabel = context.resources.getString(R.string.noti_saving)
    val screenshotLabel = context.resources.getString(R.string.screenshot)
    val settingsLabel = context.resources.getString(R.string.activity_settings)

    /**
     * Returns a new Notification on every call but keeps remoteViews after the first call, so the
     * items are computed only once per instance.
     */
    fun buildNotification(contentIsVisible: Boolean): Notification {

        val channelId = AppEnvironment.getResourceString(R.string.notification_channel_overlay_id)

        // Channels exist only on API 26 and above. The channel is created once and not changed
        // later, so IMPORTANCE_DEFAULT takes effect only if this class creates it before
        // ScreenshotNotification, which uses the same id with IMPORTANCE_MIN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channelName = AppEnvironment.getResourceString(R.string.notification_channel_overlay_name)
                val channelDescription = AppEnvironment.getResourceString(R.string.notification_channel_overlay_description)
                val notificationChannel = NotificationChannel(channelId, channelName, importance)
                notificationChannel.description = channelDescription
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }

        val builder = NotificationCompat.Builder(context, AppEnvironment.getResourceString(R.string.notification_channel_overlay_id))

        if (remoteViews == null) {
            // Example: a count of 3 picks custom_running_notification_three, and the default of 4
            // picks custom_running_notification.
            val isThreeSlots = notificationCount <= 3
            when {
                isThreeSlots == true -> {
                    remoteViews = RemoteViews(context.packageName, R.layout.custom_running_notification_three)
                }
                isThreeSlots == false -> {
                    remoteViews = RemoteViews(context.packageName, R.layout.custom_running_notification)
                }
            }
            // Runs only when the views are first created. createItems returns a new list, and
            // updateRemoteViews consumes it.
            updateRemoteViews(createItems())
        }

        builder.setSmallIcon(R.drawable.status_app_icon)
        builder.setCustomContentView(remoteViews)
        builder.setAutoCancel(false)
        builder.setCustomBigContentView(remoteViews)
        builder.setColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.colorPrimary))
        // Priority matters only below API 26. On newer devices the channel importance decides
        // instead.
        builder.setPriority(Notification.PRIORITY_HIGH)

        return builder.build()
    }

    val isXiaomi: Boolean
        get() = "xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)

    /**
     * With FLAG_UPDATE_CURRENT, an existing matching PendingIntent with the same request code has
     * its extras replaced. FLAG_IMMUTABLE stops the receiver from filling in the intent.
     */
    fun getServicePendingIntent(i: Int, intent: Intent): PendingIntent? {
        return PendingIntent.getService(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * The list order is the slot order: turn off, color filter, battery saving, screenshot, then
     * settings, each added only if its flag is set. With the defaults this gives four items and
     * leaves settings out.
     */
    fun createItems(): ArrayList<NotificationProfile> {
        val notificationProfileList = arrayListOf<NotificationProfile>()

        if (showNotification) {
            notificationProfileList.add(
                NotificationProfile(
                    R.drawable.ic_bluelight,
                    turnOffText,
                    ""
                )
            )
        }

        if (colorFilterEnabled) {
            // The icon and name come from the stored color temperature preference, which falls
            // back to AppSettings.defaultColorTemperature.
            val temperature = AppSettings.getStringPref(
                context,
                AppEnvironment.getResourceString(R.string.pref_key_color),
                AppSettings.defaultColorTemperature
            )
            val icon = FilterManager.ScheduleStatus.getColorIcon(temperature!!)
            val text = FilterManager.ScheduleStatus.getColorName(temperature)
            notificationProfileList.add(NotificationProfile(icon, text, colorFilterLabel))
        }

        if (batterySaving) {
            notificationProfileList.add(
                NotificationProfile(
                    R.drawable.ic_battery_saving,
                    savingLabel,
                    ""
                )
            )
        }

        if (screenshotFilter) {
            notificationProfileList.add(
                NotificationProfile(
                    R.drawable.ic_screenshot,
                    screenshotLabel,
                    ""
                )
            )
        }

        if (settingEnabled) {
            notificationProfileList.add(
                NotificationProfile(R.drawable.ic_settings_notification_24dp, settingsLabel, "")
            )
        }

        return notificationProfileList
    }

    /**
     * Fills slots 1 to 3 from the head of the list and removes each item once it is placed, so the
     * caller's list is consumed. A list of two or fewer items leaves the views untouched. Slot 4
     * is filled only when notificationCount is above 3 and an item remains. Example: five items
     * with a count of 4 fill four slots, and settings is left in the list.
     */
    fun updateRemoteViews(notificationProfileList: ArrayList<NotificationProfile>) {

        if (remoteViews == null || notificationProfileList.size <=2) return

        //notification 1 item
        val notification1 = notificationProfileList[0]
        remoteViews!!.setTextViewText(R.id.tv_notification_1, notification1.notificationText)
        remoteViews!!.setImageViewResource(
            R.id.mg_notification_1,
            notification1.notificationIcon
        )
        handleClick(R.id.ll_1, notification1.notificationText, notification1.colorFilterNoti)
        // Because the head is removed, each following slot reads index 0.
        notificationProfileList.removeAt(0)

        //notification 2 item
        remoteViews!!.setTextViewText(
            R.id.tv_notification_2,
            notificationProfileList[0].notificationText
        )
        remoteViews!!.setImageViewResource(
            R.id.mg_notification_2,
            notificationProfileList[0].notificationIcon
        )
        handleClick(
            R.id.ll_2,
            notificationProfileList[0].notificationText,
            notificationProfileList[0].colorFilterNoti
        )
        notificationProfileList.removeAt(0)

        //notification 3 item
        remoteViews!!.setTextViewText(
            R.id.tv_notification_3,
            notificationProfileList[0].notificationText
        )
        remoteViews!!.setImageViewResource(
            R.id.mg_notification_3,
            notificationProfileList[0].notificationIcon
        )
        logger.debug("click on notification icon..333" +notificationProfileList[0].notificationText)
        handleClick(
            R.id.ll_3,
            notificationProfileList[0].notificationText,
            notificationProfileList[0].colorFilterNoti
        )
        notificationProfileList.removeAt(0)


        // When notificationCount is 3 or less, any remaining items are not shown.
        if (notificationCount > 3 && notificationProfileList.size > 0) {
            //notification 4 item
            remoteViews!!.setTextViewText(
                R.id.tv_notification_4,
                notificationProfileList[0].notificationText
            )
            remoteViews!!.setImageViewResource(
                R.id.mg_notification_4,
                notificationProfileList[0].notificationIcon
            )
            logger.debug("click on notification icon..444" +notificationProfileList[0].notificationText)
            handleClick(
                R.id.ll_4,
                notificationProfileList[0].notificationText,
                notificationProfileList[0].colorFilterNoti
            )
            notificationProfileList.removeAt(0)
        }
    }

    /**
     * Chooses one slot's click target by checking the type marker first and then the display text.
     * An item that matches no branch gets no click handler. Each branch uses its own request code
     * so that the slots' PendingIntents stay separate.
     */
    fun handleClick(id: Int, item_name: String, item_type: String) {
        logger.info("click on notification icon..$item_name  ${item_type.isEmpty()}")
        // Only the color filter item carries a type; it opens the main screen
        if (item_type.isNotEmpty()) {
            val intent = AppEnvironment.newActivityIntent(MainActivity::class)
            // NEW_TASK is needed because the activity is started from a notification rather than
            // from an activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(AppEnvironment.colorNotificationKey,true)
            remoteViews!!.setOnClickPendingIntent(id, getActivityPendingIntent(4000, intent))
        } else if (item_name == turnOffText) {
            //action_turn_off
            remoteViews!!.setOnClickPendingIntent(
                id,
                getServicePendingIntent(5000, BlueLightController.OFF.createIntent())
            )
            // This pref write and the event post run when the slot is bound during a build, not
            // when the user taps it.
            AppEnvironment.setBooleanPref(
                AppEnvironment.getResourceString(R.string.pref_key_noti_click),
                true
            )
            AppEventBus.post(MarkerNodeP())
        } else if (item_name == settingsLabel) {
            val intent = AppEnvironment.newActivityIntent(SettingsActivity::class)
            // CLEAR_TOP together with SINGLE_TOP reuses an existing SettingsActivity instead of
            // stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            remoteViews!!.setOnClickPendingIntent(id, getActivityPendingIntent(1000, intent))
        } else if (item_name == screenshotLabel) {
            setActionClick(id, 10)
        } else if (item_name == savingLabel && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setBatterySaverClick(id)
           }
    }

    /**
     * Opens NotificationBlankActivity and passes type under the action-type extra key.
     */
    fun setActionClick(id: Int, type: Int) {
        val intent = Intent(context, NotificationBlankActivity::class.java)
        intent.putExtra("bluelightfilter.bundle.key.FLAction_Type", type)
        logger.info("click on notification icon notification.."+type)
        remoteViews!!.setOnClickPendingIntent(id, getActivityPendingIntent(20, intent))
    }

    fun setBatterySaverClick(id: Int) {
        // Uses the platform battery saver settings action, or the power manager action when
        // isXiaomi is true.
        val intent: Intent = if (!isXiaomi) {
            Intent("android.settings.BATTERY_SAVER_SETTINGS")
        } else {
            Intent("miui.intent.action.POWER_MANAGER")
        }
        remoteViews!!.setOnClickPendingIntent(id, getActivityPendingIntent(6000, intent))
    }

    /**
     * Uses the same flags as getServicePendingIntent, but the PendingIntent starts an activity.
     */
    fun getActivityPendingIntent(i: Int, intent: Intent): PendingIntent? {
        return PendingIntent.getActivity(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
