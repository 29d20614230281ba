/*
 * Stand-in for the caller-ID SDK's permission prompt (com.calldorado.permissions.CalldoradoPermissionHandler),
 * which no registry serves. It shows no prompt.
 */
package com.calldorado.permissions;

import android.content.Context;

public class CalldoradoPermissionHandler {
    public static void checkPermissions(Context context, String from) {
    }
}
