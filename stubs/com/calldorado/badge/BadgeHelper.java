/*
 * Stand-in for the caller-ID SDK's launcher badge helper (com.calldorado.badge.BadgeHelper), which no
 * registry serves. It sets no badge.
 */
package com.calldorado.badge;

import android.app.Activity;

public class BadgeHelper {
    public static void update(Activity activity) {
    }
}
