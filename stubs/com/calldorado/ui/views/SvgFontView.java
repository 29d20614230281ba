/*
 * Stand-in for the caller-ID SDK's icon-font glyph view (com.calldorado.ui.views.SvgFontView), which
 * no registry serves: a text view that draws a person glyph in the given font.
 */
package com.calldorado.ui.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

public class SvgFontView extends TextView {
    public SvgFontView(Context context, int fontRes) {
        super(context);
        setTypeface(ResourcesCompat.getFont(context, fontRes));
        setGravity(Gravity.CENTER);
        setText("\u263A");
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    public void setSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
