/*
 * Stand-in for the caller-ID SDK's usage tracker (com.calldorado.stats.StatsTracker), which no registry
 * serves. It tracks nothing.
 */
package com.calldorado.stats;

import android.content.Context;

public class StatsTracker {
    public static void track(Context context, String from) {
    }
}
