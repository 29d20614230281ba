/*
 * Stand-in for the caller-ID SDK's device helper (com.calldorado.util.DeviceUtil), which no registry serves.
 */
package com.calldorado.util;

import android.content.Context;

public class DeviceUtil {
    /** Whether errors go to a toast instead of a system alert. */
    public static boolean b() {
        return true;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
