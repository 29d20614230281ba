/*
 * Stand-in for the caller-ID SDK's view helper (com.calldorado.util.ViewUtil), which no registry
 * serves: tints, rounded backgrounds and view snapshots.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public class ViewUtil {
    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static Drawable createTintedDrawable(Drawable drawable, int color) {
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        tintDrawable(copy, color);
        return copy;
    }

    public static void applyBackground(View view, int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        view.setBackground(shape);
    }

    /** Gives the view a ripple background, dark or light. */
    public static void applyRipple(Context context, View view, boolean dark) {
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(dark ? Color.DKGRAY : Color.LTGRAY), null, null));
    }

    public static Bitmap toBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
