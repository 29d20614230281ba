/*
 * Stand-in for the caller-ID SDK's check for partner libraries (com.calldorado.ThirdPartyLibraries),
 * which no registry serves: none are present.
 */
package com.calldorado;

import android.content.Context;

public class ThirdPartyLibraries {
    public static boolean a(Context context) {
        return false;
    }
}
