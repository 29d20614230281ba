/*
 * Stand-in for the caller-ID SDK's ad tracker (com.calldorado.ad.AdTracker), which no registry serves.
 * It tracks nothing.
 */
package com.calldorado.ad;

import android.content.Context;

public class AdTracker {
    public static void b(Context context) {
    }
}
