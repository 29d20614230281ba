/*
 * Stand-in for the caller-ID SDK's notification helper (com.calldorado.util.NotificationUtil), which no
 * registry serves. It posts no notification; it counts the after-call notifications asked for.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.configs.Configs;

public class NotificationUtil {
    public static int aftercallNotifications;

    public static void showAftercallNotification(Context context) {
        aftercallNotifications++;
    }

    /** Refreshes the notification channels. */
    public static void f(Context context) {
    }

    /** Applies the notification config. */
    public static void a(Configs configs) {
    }
}
