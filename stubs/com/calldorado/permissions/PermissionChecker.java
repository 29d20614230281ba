/*
 * Stand-in for the caller-ID SDK's permission checks (com.calldorado.permissions.PermissionChecker),
 * which no registry serves; it asks the system.
 */
package com.calldorado.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class PermissionChecker {
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
