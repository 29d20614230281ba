/*
 * Stand-in for the caller-ID SDK's call blocker (com.calldorado.blocking.CallBlocker), which no registry
 * serves. It keeps a block list in memory and marks a call to a listed number as blocked; it ends no call.
 */
package com.calldorado.blocking;

import android.content.Context;

import com.calldorado.phone.PhoneStateData;

import java.util.HashSet;
import java.util.Set;

public class CallBlocker {
    public static final Set<String> blockedNumbers = new HashSet<>();

    public static void checkBlock(Context context, PhoneStateData data, String number) {
        if (number != null && blockedNumbers.contains(number)) {
            data.setBlocked(true);
        }
    }
}
