/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAd), which no registry here serves: a native ad's
 * assets; the stand-in never delivers one.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract String getHeadline();
    public abstract String getAdvertiser();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract MediaContent getMediaContent();
    public abstract ResponseInfo getResponseInfo();
    public abstract void destroy();
}
