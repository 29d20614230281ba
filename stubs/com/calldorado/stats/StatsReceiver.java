/*
 * Stand-in for the caller-ID SDK's statistics sender (com.calldorado.stats.StatsReceiver), which no
 * registry serves. It sends nothing: the stat names are kept in memory.
 */
package com.calldorado.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatsReceiver {
    public static final List<String> sent = new ArrayList<>();

    public static void init(Context context) {
        sent.add("init");
    }

    public static void sendStat(Context context, String stat, Object extra) {
        sent.add(stat);
    }

    public static void sendStat(Context context, String stat) {
        sent.add(stat);
    }

    public static void sendCallEnded(Context context) {
        sent.add("call_ended");
    }

    public static void sendCallStarted(Context context) {
        sent.add("call_started");
    }

    public static void sendDeactivatedStats(Context context) {
        sent.add("deactivated");
    }

    public static void sendImmediateStat(Context context, String stat) {
        sent.add(stat);
    }

    public static void sendAftercallNotShown(Context context) {
        sent.add("aftercall_not_shown");
    }

    public static void sendEvent(Context context, String stat) {
        sent.add(stat);
    }

    public static void broadcastStats(Context context, String stat) {
        sent.add(stat);
    }
}
