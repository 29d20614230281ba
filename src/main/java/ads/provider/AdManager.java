/*
 * Stands in for the AppNext ad provider without loading anything: a single shared instance is
 * created lazily through getInstance, and each request method calls its listener once,
 * synchronously on the calling thread, before returning. No state is kept between calls.
 */
package ads.provider;

import android.app.Activity;
import android.content.Context;

import app.callbacks.AdCallback;
import app.callbacks.FullAdCallback;
import app.ads.AdType;

// AppNext ads are disabled: every request immediately reports "Not used" to its listener.
public class AdManager {

    public static AdManager instance;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two racing threads from each building one. Only the
     * first caller's context reaches the constructor, which ignores it.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    public AdManager(Context context){}

    public void loadBanner(Context context, String unit_id, final AdCallback listener) {
        // The listener is used directly, so a null listener throws NullPointerException here.
        listener.onResult(AdType.ADS_APPNEXT,"Not used");
    }

    public void loadNativeBanner(Context context, String unit_id, final AdCallback listener) {
        listener.onResult(AdType.ADS_APPNEXT,"Not used");
    }

    public void showBanner(Context context, String unit_id, final AdCallback listener) {
        listener.onResult(AdType.ADS_APPNEXT,"Not used");
    }

    /**
     * Java picks this overload over the Context one when the argument's static type is Activity;
     * the outcome is identical.
     */
    public void loadBanner(Activity context, String unit_id, final AdCallback listener) {
        listener.onResult(AdType.ADS_APPNEXT,"Not used");
    }

    public void showBanner(Activity context, String unit_id, final AdCallback listener) {
        listener.onResult(AdType.ADS_APPNEXT,"Not used");
    }

    /**
     * Interstitial requests report FULL_ADS_APPNEXT rather than ADS_APPNEXT, and the mute flag has
     * no effect.
     */
    public void loadInterstitial(Context context, String unit_id, final FullAdCallback listener, boolean _mute_admob_interstitial) {
        listener.onResult(AdType.FULL_ADS_APPNEXT,"Not used");
    }

    public void loadInterstitial(Context context, String unit_id, final FullAdCallback listener) {
        listener.onResult(AdType.FULL_ADS_APPNEXT,"Not used");
    }

}
