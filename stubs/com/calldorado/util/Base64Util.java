/*
 * Stand-in for the caller-ID SDK's Base64 helper (com.calldorado.util.Base64Util), which no registry
 * serves; it uses android.util.Base64.
 */
package com.calldorado.util;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
