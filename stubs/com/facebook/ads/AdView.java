/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.AdView), which no registry here serves: a banner that loads nothing; each load
 * is answered "no fill" on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
    }
}
