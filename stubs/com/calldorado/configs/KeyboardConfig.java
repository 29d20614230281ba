/*
 * Stand-in for the caller-ID SDK's keyboard setting (com.calldorado.configs.KeyboardConfig), which no
 * registry serves: the keyboard opens on touch.
 */
package com.calldorado.configs;

import android.content.Context;

public class KeyboardConfig {
    public static boolean isKeyboardEnabled(Context context) {
        return true;
    }
}
