package com.calldorado.ui.views.quick_action;

import android.content.Context;
import android.widget.LinearLayout;

import com.calldorado.ui.views.SvgFontView;

public class QuickActionView extends LinearLayout {

    public SvgFontView actionTextView;
    public SvgFontView iconView;
    public Context context;

    protected QuickActionView() {
        super(null);
    }

    public interface QuickActionListener {
    }

    public QuickActionListener listener;

    public void setIsSpam(boolean isSpam) {
    }

    public SvgFontView getSvgFontView() {
        return iconView;
    }
}
