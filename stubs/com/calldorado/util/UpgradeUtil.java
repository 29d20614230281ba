/*
 * Stand-in for the caller-ID SDK's upgrade and request helper (com.calldorado.util.UpgradeUtil), which
 * no registry serves. Requests are bundles naming their action; the upgrade steps are kept in memory.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.CalldoradoApplication;

import java.util.ArrayList;
import java.util.List;

public class UpgradeUtil {
    public static final List<String> steps = new ArrayList<>();
    private static long lastUpgrade;

    public static Bundle buildBundle(Context context, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("clid", CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig().getClid());
        bundle.putString("package", context.getPackageName());
        return bundle;
    }

    public static void sendAction(Context context, String from) {
        steps.add("send:" + from);
    }

    public static void refreshData(Context context) {
        steps.add("refresh");
    }

    public static void processIntent(Context context, Intent intent) {
        steps.add("process:" + intent.getAction());
    }

    /** An upgrade broadcast within a second of the last one is a duplicate. */
    public static synchronized boolean isDuplicateUpgrade(Context context) {
        return System.currentTimeMillis() - lastUpgrade < 1000;
    }

    public static synchronized void runUpgrade(Context context, String from) {
        lastUpgrade = System.currentTimeMillis();
        steps.add("upgrade:" + from);
    }

    public static void checkUpgrade(Context context, String from) {
        steps.add("check:" + from);
    }

    public static void sendUpgradeEvent(Context context, String event) {
        steps.add("event:" + event);
    }
}
