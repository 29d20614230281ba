/*
 * Stand-in for the caller-ID SDK's ad tracker (com.calldorado.ad.AdTracker), which no registry serves.
 * It tracks nothing.
 */
package com.calldorado.ad;

import android.content.Context;

public class AdTracker {
    /** Keywords for ad requests, comma separated; the app sets them, the stand-in keeps them in memory. */
    public static String keywords;

    /** The stand-in has no location to offer. */
    public static android.location.Location getLocation(Context context) {
        return null;
    }

    public static String getKeywords(Context context) {
        return keywords;
    }

    public static void b(Context context) {
    }
}
