/*
 * Stand-in for the caller-ID SDK's intent helper (com.calldorado.util.IntentUtil), which no registry
 * serves. The SDK's "external broadcasts" go to crash and analytics services it can't reach here: the
 * stand-in keeps their names in memory.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IntentUtil {
    public enum EXTERNAL_BROADCAST_TYPE { crashlytics, firebase }

    public static final List<String> externalBroadcasts = new ArrayList<>();

    public static void sendExternalBroadcast(Context context, String event, EXTERNAL_BROADCAST_TYPE type, String extra) {
        externalBroadcasts.add(event);
    }

    /** Opens the share sheet with the subject and text. */
    public static void shareText(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The store page of the app. */
    public static String getAppLink(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /** Whether a broadcast of the action waits to be delivered: the stand-in keeps none back. */
    public static boolean hasPendingAction(Context context, String action) {
        return false;
    }
}
