/*
 * Stand-in for the caller-ID SDK's size and colour helper (com.calldorado.util.CustomizationUtil), which
 * no registry serves.
 */
package com.calldorado.util;

import android.content.Context;

public class CustomizationUtil {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The largest side, in pixels, that a contact photo is decoded to. */
    public static int getMaxImageSize(Context context) {
        return dpToPx(96, context);
    }

    /** The colour with its brightness times the factor. */
    public static int adjustColorBrightness(int color, float factor) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        hsv[2] = Math.min(1f, hsv[2] * factor);
        return android.graphics.Color.HSVToColor(android.graphics.Color.alpha(color), hsv);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(dp, context);
    }
}
