/*
 * Stand-in for the caller-ID SDK's consent and permission helper (com.calldorado.util.PermissionsUtil),
 * which no registry serves.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.Calldorado;

public class PermissionsUtil {
    public static boolean isCalldoradoAccepted(Context context) {
        return Boolean.TRUE.equals(Calldorado.getAcceptedConditions(context).get(Calldorado.Condition.EULA));
    }

    /** Whether the SDK's permissions are settled. */
    public static boolean b(Context context) {
        return true;
    }

    /** Asks for the SDK's permissions: the stand-in shows no prompt. */
    public static void c(Context context, Object mode) {
    }
}
