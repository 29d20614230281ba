/*
 * Exposes startup ad calls that display nothing. Callers get one shared instance from getInstance.
 * Each show method answers synchronously by passing a startup ad type and the text "Not used" to
 * its callback, with full-screen calls using FULL_ADS_STARTUP and the others ADS_STARTUP.
 */
package ads.provider;

import android.app.Activity;
import android.content.Context;
import app.core.Logger;
import app.ads.AdType;
import app.callbacks.AdCallback;
import app.callbacks.FullAdCallback;

public class StartupAdsProvider {

    public StartupAdsProvider(Activity activity, String placement) {
        // Only logs the placement; a null placement throws NullPointerException at trim().
        Logger.log("Init for " + placement.trim());
    }

    public static StartupAdsProvider instance = null;


    /**
     * Double-checked locking builds the instance once, so later calls get it back and ignore their
     * own activity and placement, and only the first caller's placement is logged.
     */
    public static StartupAdsProvider getInstance(Activity activity, String placement) {
        if (instance == null) {
            synchronized (StartupAdsProvider.class) {
                if (instance == null) {
                    instance = new StartupAdsProvider(activity, placement);
                }
            }
        }

        return instance;
    }


    public void showNativeMedium(Context context, String placement, AdCallback callback) {
        System.out.println("StartupAdsProvider.showNativeMedium " + placement);
        // The callback runs on the calling thread before this method returns.
        callback.onResult(AdType.ADS_STARTUP, "Not used");

    }

    public void showBanner(Activity activity, AdCallback callback) {
        Logger.log("call banner");
        callback.onResult(AdType.ADS_STARTUP, "Not used");
    }

    /**
     * Only the callback is read, so saveProfile has no effect.
     */
    public void showFullScreenWithFlag(FullAdCallback callback, boolean saveProfile) {
        callback.onResult(AdType.FULL_ADS_STARTUP, "Not used");
    }

    public void showFullScreenAd(Activity activity, int interval, FullAdCallback callback) {

        callback.onResult(AdType.FULL_ADS_STARTUP, "Not used");

    }

    public void showNativeLarge(Context context, String placement, AdCallback callback) {
        System.out.println("StartupAdsProvider.showNativeLarge " + placement);
        callback.onResult(AdType.ADS_STARTUP, "Not used");
    }


}
