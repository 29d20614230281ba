/*
 * Stand-in for the MoPub SDK (com.mopub.nativeads.NativeAd), which no registry here serves; the stand-in never delivers one.
 */
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    private boolean destroyed;

    /**
     * Ignored here, while MoPub reports impressions and clicks.
     */
    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) { }
    public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }
}
