package com.calldorado.ui.views.quick_action;

import android.view.View;

import com.calldorado.stats.StatsReceiver;

public final class QuickActionView$7 implements View.OnClickListener
{
    public QuickActionView view;
    
    @Override
    public final void onClick(final View view) {
        if (this.view.listener != null) {
            StatsReceiver.sendEvent(this.view.context, "wic_click_sms");
        }
    }
}
