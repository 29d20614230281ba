/*
 * Receives the loaded ad View, and a result tagged with its AdType.
 */
package app.callbacks;

import android.view.View;

import app.ads.AdType;

public interface AdCallback {
    void onAdLoaded(View adView);

    void onResult(AdType adType, String message);
}
