package app.core.logging

import android.util.Log

/** Debug line about the app's state under the given tag. */
fun logDebug(tag: String, msg: String) {
    // Logs at debug level in logcat under the caller's tag.
    Log.d(tag, msg)
}
