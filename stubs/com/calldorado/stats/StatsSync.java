/*
 * Stand-in for the caller-ID SDK's statistics upload (com.calldorado.stats.StatsSync), which no registry
 * serves: there is no server to upload to.
 */
package com.calldorado.stats;

import android.content.Context;

public class StatsSync {
    public static boolean started;

    public static void start(Context context) {
        started = true;
    }
}
