/*
 * Stand-in for the caller-ID SDK's list edge glow (com.calldorado.ui.views.CdoEdgeEffect), which no
 * registry serves: the platform's edge effect.
 */
package com.calldorado.ui.views;

import android.content.Context;
import android.widget.EdgeEffect;

public class CdoEdgeEffect extends EdgeEffect {
    public CdoEdgeEffect(Context context) {
        super(context);
    }
}
