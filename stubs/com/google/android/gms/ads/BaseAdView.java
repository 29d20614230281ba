/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.BaseAdView), which no registry here serves. It loads nothing: every
 * request is answered "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public ResponseInfo getResponseInfo() { return null; }

    /**
     * Always answers no fill on the main thread, whereas Google Mobile Ads requests an ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", new ResponseInfo()));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
