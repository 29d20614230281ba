/*
 * Stand-in for the caller-ID SDK's labelled icon button (the view type of the more page's buttons),
 * which no registry serves: a button with its icon above the label.
 */
package com.calldorado.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class IconButton extends AppCompatButton {
    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconColor(Drawable icon) {
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
}
