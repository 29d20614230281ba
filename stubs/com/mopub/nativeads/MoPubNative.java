/*
 * Stand-in for the MoPub SDK (com.mopub.nativeads.MoPubNative), which no registry here serves: loads nothing; each request is
 * answered "no fill" on the main thread.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd ad);
        void onNativeFail(NativeErrorCode errorCode);
    }

    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * The renderer is dropped here, while MoPub uses it to draw loaded ads.
     */
    public void registerAdRenderer(Object renderer) { }

    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
