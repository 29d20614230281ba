/*
 * Stand-in for the caller-ID SDK's intent helper (com.calldorado.util.IntentUtil), which no registry
 * serves. The SDK's "external broadcasts" go to crash and analytics services it can't reach here: the
 * stand-in keeps their names in memory.
 */
package com.calldorado.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {
    public enum EXTERNAL_BROADCAST_TYPE { crashlytics, firebase }

    public static final List<String> externalBroadcasts = new ArrayList<>();

    public static void sendExternalBroadcast(Context context, String event, EXTERNAL_BROADCAST_TYPE type, String extra) {
        externalBroadcasts.add(event);
    }

    /** Whether a broadcast of the action waits to be delivered: the stand-in keeps none back. */
    public static boolean hasPendingAction(Context context, String action) {
        return false;
    }
}
