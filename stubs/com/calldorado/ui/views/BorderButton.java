/*
 * Stand-in for the caller-ID SDK's outlined button (the view type of the reminder page's cancel
 * button), which no registry serves: its shape background gets a 2 dp stroke.
 */
package com.calldorado.ui.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class BorderButton extends AppCompatButton {
    public BorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeColor(int color) {
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setStroke((int) (2 * getResources().getDisplayMetrics().density), color);
        }
    }
}
