package app.ads

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import ads.provider.ShareHelper
import com.galrifen.bluelight.R

/**
 * The app's rate prompt: its rate button opens the app's page in the store.
 */
class RateDialog {

    /** fromUser: the prompt answers a tap rather than coming up by itself. */
    fun show(fromUser: Boolean, activity: Activity) {
        // Only a prompt the user asked for can be dismissed by back or an outside tap. One that
        // came up by itself can only close through a button.
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_title)
            .setMessage(R.string.rate_message)
            .setPositiveButton(R.string.rate_now) { _, _ -> ShareHelper.openUrl(activity, ShareHelper.storeUrl(activity)) }
            .setNegativeButton(R.string.rate_later, null)
            .setCancelable(fromUser)
            .show()
    }
}
