package com.calldorado.ui.views.quick_action;

import android.graphics.Color;
import android.view.View;

public final class QuickActionView$3 implements View.OnClickListener
{
    public QuickActionView view;
    
    @Override
    public final void onClick(final View view) {
        this.view.actionTextView.setTextColor(Color.parseColor(""));
        this.view.actionTextView.setClickable(false);
        if (this.view.listener != null) {
        }
    }
}
