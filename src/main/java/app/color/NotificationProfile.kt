/*
 * Serializable value of an icon id, a text and a colour-filter string, with a fixed-format
 * toString.
 */
package app.color

import java.io.Serializable

data class NotificationProfile(
    val notificationIcon: Int,
    val notificationText: String,
    val colorFilterNoti: String
) : Serializable {
    override fun toString() =
        "NotificationProfle(notificationIcon=$notificationIcon, notificationText=$notificationText, colorFilterNoti=$colorFilterNoti)"
}
