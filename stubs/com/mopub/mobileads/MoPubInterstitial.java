/*
 * Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubInterstitial), which no registry here serves: an interstitial that
 * loads nothing; each load is answered "no fill" on the main thread, and it is never ready.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) { }

    public void setInterstitialAdListener(InterstitialAdListener listener) { this.listener = listener; }
    /**
     * Never ready and never shows here, unlike MoPub with a loaded interstitial.
     */
    public boolean isReady() { return false; }
    public boolean show() { return false; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
