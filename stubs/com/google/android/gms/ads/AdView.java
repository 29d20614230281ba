/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView), which no registry here serves: a banner that loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
