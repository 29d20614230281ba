/*
 * Stand-in for the caller-ID SDK's setting flag (com.calldorado.ui.settings.data_models.SettingFlag),
 * which no registry serves: a code telling why a setting is as it is (-1 none, 0 user, 1 missing
 * permission, 3 set by the app, 4 set by another app with priority).
 */
package com.calldorado.ui.settings.data_models;

import android.content.Context;

public class SettingFlag {
    private final int code;

    public SettingFlag(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** A short label for the flag. */
    public static String getLabel(Context context, SettingFlag flag) {
        switch (flag.code) {
            case 0: return "Changed by you";
            case 1: return "Permission missing";
            case 3: return "Set by the app";
            case 4: return "Set by another app";
            default: return "";
        }
    }
}
