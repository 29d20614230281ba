/*
 * Writes to Android's log at four levels, only when the subclass enables logging and the tag is
 * loggable at that level; a null message is written as the text null, and a throwable is attached
 * when one is given.
 */
package app.language

import android.util.Log

abstract class Logger {
    protected abstract val isEnabled: Boolean
    protected abstract val tag: String

    fun info(msg: Any?, t: Throwable? = null) {
        // By default Log.isLoggable is false for DEBUG, so debug output shows only after the tag's
        // level is lowered through a system property.
        if (isEnabled && Log.isLoggable(tag, Log.INFO))
            if (t != null) Log.i(tag, msg?.toString() ?: "null", t) else Log.i(tag, msg?.toString() ?: "null")
    }

    fun debug(msg: Any?, t: Throwable? = null) {
        if (isEnabled && Log.isLoggable(tag, Log.DEBUG))
            if (t != null) Log.d(tag, msg?.toString() ?: "null", t) else Log.d(tag, msg?.toString() ?: "null")
    }

    fun error(msg: Any?, t: Throwable? = null)  {
        if (isEnabled && Log.isLoggable(tag, Log.ERROR))
            if (t != null) Log.e(tag, msg?.toString() ?: "null", t) else Log.e(tag, msg?.toString() ?: "null")
    }

    fun warn(msg: Any?, t: Throwable? = null) {
        if (isEnabled && Log.isLoggable(tag, Log.WARN))
            if (t != null) Log.w(tag, msg?.toString() ?: "null", t) else Log.w(tag, msg?.toString() ?: "null")
    }

}
