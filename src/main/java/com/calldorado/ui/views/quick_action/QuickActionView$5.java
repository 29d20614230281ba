package com.calldorado.ui.views.quick_action;

import android.view.View;

public final class QuickActionView$5 implements View.OnClickListener
{
    public QuickActionView view;
    
    @Override
    public final void onClick(final View view) {
        if (this.view.listener != null) {
        }
    }
}
