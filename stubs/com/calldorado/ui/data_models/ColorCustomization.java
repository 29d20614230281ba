/*
 * Stand-in for the caller-ID SDK's colour theme (com.calldorado.ui.data_models.ColorCustomization),
 * which no registry serves: fixed colours.
 */
package com.calldorado.ui.data_models;

import android.content.Context;
import android.graphics.Color;

public class ColorCustomization {
    public int getMainColor() { return Color.parseColor("#1565C0"); }
    public int getAccentColor(Context context) { return Color.parseColor("#2E7D32"); }
    public int getMainTextColor() { return Color.parseColor("#212121"); }
    public int getBackgroundColor() { return Color.WHITE; }
    public int getButtonTextColor() { return Color.WHITE; }
    public int getBorderColor() { return Color.parseColor("#BDBDBD"); }
    public int getCallerColor(boolean spam) { return spam ? Color.parseColor("#C62828") : Color.parseColor("#1565C0"); }
    public int getIconColor(boolean dark) { return dark ? Color.WHITE : Color.parseColor("#616161"); }
}
