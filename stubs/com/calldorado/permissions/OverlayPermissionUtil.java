/*
 * Stand-in for the caller-ID SDK's runtime-permission check (com.calldorado.permissions.OverlayPermissionUtil),
 * which no registry serves; it asks the system.
 */
package com.calldorado.permissions;

import android.content.Context;

public class OverlayPermissionUtil {
    public static boolean hasPermission(Context context, String permission) {
        return PermissionChecker.hasPermission(context, permission);
    }
}
