/*
 * A horizontal layout holding an icon view and a text view, plus ten click handlers kept in an
 * array so a caller can attach each one by its index. Every handler first checks that a listener
 * has been set. Only two of them do visible work: index 5 and index 6 each send a stats event
 * using the context field. Index 2 also changes the text view's colour and makes it unclickable.
 * The superclass receives a null context, so the public fields have to be assigned before any
 * handler runs.
 */
package com.calldorado.ui.views.quick_action;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.calldorado.stats.StatsReceiver;
import com.calldorado.ui.views.SvgFontView;

public class QuickActionView extends LinearLayout {

    /**
     * Handler 2 changes this view directly, so it has to be assigned before that handler can fire,
     * or a NullPointerException follows.
     */
    public SvgFontView actionTextView;
    public SvgFontView iconView;
    /**
     * This is the only context the stats calls use, because the superclass was built with null; it
     * must be set before handlers 5 and 6 run.
     */
    public Context context;

    /**
     * This passes null to LinearLayout, so the instance carries no context of its own, and every
     * field starts out null.
     */
    protected QuickActionView() {
        super(null);
    }

    /**
     * The interface declares no methods, so the handlers can only test the listener for null.
     */
    public interface QuickActionListener {
    }

    public QuickActionListener listener;

    /**
     * The array order is the contract: index 5 sends the silent event, index 6 the SMS event,
     * index 2 alters the text view, and index 8 also needs the icon.
     */
    public final View.OnClickListener[] clickListeners = {
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    // These two steps come before the listener check, so they run even when no
                    // listener is set.
                    actionTextView.setTextColor(Color.parseColor(""));
                    actionTextView.setClickable(false);
                    if (listener != null) {
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                        // The event is sent only when a listener exists; a null context field is
                        // passed through as it stands.
                        StatsReceiver.sendEvent(context, "wic_click_silent");
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                        StatsReceiver.sendEvent(context, "wic_click_sms");
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    // Unlike the others, this handler also requires iconView to be assigned.
                    if (listener != null && iconView != null) {
                    }
                }
            },
            new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    if (listener != null) {
                    }
                }
            }
    };

    public void setIsSpam(boolean isSpam) {
    }

    /**
     * This returns the icon view, not the text view, and is null until that field is set.
     */
    public SvgFontView getSvgFontView() {
        return iconView;
    }
}
