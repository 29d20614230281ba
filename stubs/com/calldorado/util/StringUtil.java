/*
 * Stand-in for the caller-ID SDK's text helper (com.calldorado.util.StringUtil), which no registry
 * serves: a reminder's day as "Today", "Tomorrow" or its date.
 */
package com.calldorado.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

public class StringUtil {
    public static String getDayLabel(Context context, long millis) {
        if (DateUtils.isToday(millis)) {
            return "Today";
        }
        if (DateUtils.isToday(millis - DateUtils.DAY_IN_MILLIS)) {
            return "Tomorrow";
        }
        return DateFormat.getMediumDateFormat(context).format(millis);
    }
}
