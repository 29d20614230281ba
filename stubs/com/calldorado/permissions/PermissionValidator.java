/*
 * Stand-in for the caller-ID SDK's check of the permissions its call screens need
 * (com.calldorado.permissions.PermissionValidator), which no registry serves.
 */
package com.calldorado.permissions;

import android.Manifest;
import android.content.Context;

public class PermissionValidator {
    public static boolean hasRequiredPermissions(Context context) {
        return PermissionChecker.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
