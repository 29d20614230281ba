/*
 * Loads and shows one interstitial for an ad profile and turns the ad SDK's listener callbacks
 * into the base loader's callbacks, tracked events and a shared loaded flag. requestAd needs an
 * Activity: once the application reports ready, it builds the interstitial for the profile's ad
 * unit, registers this object as listener and starts the load on the UI thread. The outcome
 * arrives in onInterstitialLoaded or onInterstitialFailed, which notify loadCallback and
 * adCallback, track an event and set the loaded flag in the ad config. A failure or a dismissal
 * destroys the interstitial and clears the field.
 */
package ad.mopub;

import android.app.Activity;
import android.content.Context;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdProfileModel;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import kotlin.jvm.internal.Intrinsics;

public final class MoPubInterstitialLoader extends com.calldorado.ad.interstitial.BaseInterstitialLoader implements MoPubInterstitial.InterstitialAdListener {
    /**
     * Null until requestAd's ready callback creates it, and set back to null after a failure or a
     * dismissal; showInterstitial and isLoading read it.
     */
    public MoPubInterstitial interstitial;

    public MoPubInterstitialLoader(Context context, AdProfileModel adProfileModel, LoadCallback loadCallback) {
        super();
        // Kotlin null checks: construction throws at once if any argument is null.
        Intrinsics.checkNotNullParameter(context, "");
        Intrinsics.checkNotNullParameter(adProfileModel, "");
        Intrinsics.checkNotNullParameter(loadCallback, "");
        this.context = context;
        this.adProfile = adProfileModel;
        this.loadCallback = loadCallback;
    }

    /**
     * Static accessors let the anonymous listener and runnable in requestAd read and write this
     * loader's fields.
     */
    public static final void setInterstitial(MoPubInterstitialLoader moPubInterstitialLoader, MoPubInterstitial moPubInterstitial) {
        moPubInterstitialLoader.interstitial = moPubInterstitial;
    }

    public static final AdProfileModel getAdProfile(MoPubInterstitialLoader moPubInterstitialLoader) {
        return moPubInterstitialLoader.adProfile;
    }

    public static final MoPubInterstitial getInterstitial(MoPubInterstitialLoader moPubInterstitialLoader) {
        return moPubInterstitialLoader.interstitial;
    }

    @Override
    public final boolean showInterstitial() {
        MoPubInterstitial moPubInterstitial = this.interstitial;
        // isReady is only checked on a non-null field, so before requestAd has built the
        // interstitial, or after a failure or dismissal cleared it, this logs and returns false
        // without showing.
        boolean isReady = moPubInterstitial != null && moPubInterstitial.isReady();
        if (isReady) {
            MoPubInterstitial readyInterstitial = this.interstitial;
            // The result is whatever show() reports.
            return readyInterstitial != null && readyInterstitial.show();
        }
        DebugLog.debug("MoPubInterstitialLoader", "displayInterstitial: Interstitial not ready yet.");
        return false;
    }

    @Override
    public final void onInterstitialLoaded(MoPubInterstitial moPubInterstitial) {
        DebugLog.debug("MoPubInterstitialLoader", "onAdLoaded");
        if (loadCallback != null) {
            // Success passes null to onAdLoaded; a failure instead passes a reason string to
            // onResult.
            loadCallback.onAdLoaded(null);
        }
        AdProfileModel adProfileModel = this.adProfile;
        Intrinsics.checkNotNullExpressionValue(adProfileModel, "");
        String adUnitId = adProfileModel.getAdUnitId();
        // A missing ad unit id is tracked as an empty string; each event of this loader uses the
        // same network label.
        trackAdEvent(context, "ad_interstitial_loaded", "mopub_open_bidding", adUnitId == null ? "" : adUnitId, this.adProfile.getPlacement());
        if (adCallback != null) {
            adCallback.onAdLoaded();
        }
        // configs comes from the base loader; the loaded flag set here is reset to false by
        // onInterstitialFailed.
        Intrinsics.checkNotNullExpressionValue(configs, "");
        com.calldorado.configs.AdConfig adConfig = configs.getAdConfig();
        Intrinsics.checkNotNullExpressionValue(adConfig, "");
        adConfig.setInterstitialLoaded(true);
    }

    @Override
    public final void onInterstitialFailed(MoPubInterstitial moPubInterstitial, MoPubErrorCode moPubErrorCode) {
        StringBuilder sb = new StringBuilder("onAdFailed errorCode = ");
        // With no error code the log reads "onAdFailed errorCode = null" and onResult receives
        // null.
        sb.append(moPubErrorCode != null ? moPubErrorCode.name() : null);
        DebugLog.error("MoPubInterstitialLoader", sb.toString());
        if (loadCallback != null) {
            loadCallback.onResult(moPubErrorCode != null ? moPubErrorCode.name() : null);
        }
        if (adCallback != null) {
            // adCallback gets the error code's enum ordinal as a number, or 0 when no code is
            // given; a code declared third arrives as 2.
            adCallback.onAdError(moPubErrorCode != null ? moPubErrorCode.ordinal() : 0);
        }
        AdProfileModel adProfileModel = this.adProfile;
        Intrinsics.checkNotNullExpressionValue(adProfileModel, "");
        String adUnitId = adProfileModel.getAdUnitId();
        trackAdEvent(context, "ad_interstitial_failed", "mopub_open_bidding", adUnitId == null ? "" : adUnitId, this.adProfile.getPlacement());
        Intrinsics.checkNotNullExpressionValue(configs, "");
        com.calldorado.configs.AdConfig adConfig = configs.getAdConfig();
        Intrinsics.checkNotNullExpressionValue(adConfig, "");
        adConfig.setInterstitialLoaded(false);
        // The failed interstitial is done with: no load is in progress any more.
        destroy();
        // With the field cleared, isLoading is false and showInterstitial refuses until a new
        // requestAd.
        this.interstitial = null;
    }

    @Override
    public final void onInterstitialShown(MoPubInterstitial moPubInterstitial) {
        DebugLog.debug("MoPubInterstitialLoader", "onInterstitialShown");
        AdProfileModel adProfileModel = this.adProfile;
        Intrinsics.checkNotNullExpressionValue(adProfileModel, "");
        String adUnitId = adProfileModel.getAdUnitId();
        // Display, click and close events are only tracked here, without touching the loaded flag.
        trackAdEvent(context, "ad_interstitial_displayed", "mopub_open_bidding", adUnitId == null ? "" : adUnitId, this.adProfile.getPlacement());
    }

    @Override
    public final void onInterstitialClicked(MoPubInterstitial moPubInterstitial) {
        DebugLog.debug("MoPubInterstitialLoader", "onAdClicked");
        AdProfileModel adProfileModel = this.adProfile;
        Intrinsics.checkNotNullExpressionValue(adProfileModel, "");
        String adUnitId = adProfileModel.getAdUnitId();
        trackAdEvent(context, "ad_interstitial_click", "mopub_open_bidding", adUnitId == null ? "" : adUnitId, this.adProfile.getPlacement());
    }

    @Override
    public final void onInterstitialDismissed(MoPubInterstitial moPubInterstitial) {
        DebugLog.debug("MoPubInterstitialLoader", "onInterstitialDismissed");
        if (adCallback != null) {
            // The close is reported to adCallback before tracking and teardown.
            adCallback.onAdClosed();
        }
        AdProfileModel adProfileModel = this.adProfile;
        Intrinsics.checkNotNullExpressionValue(adProfileModel, "");
        String adUnitId = adProfileModel.getAdUnitId();
        trackAdEvent(context, "ad_interstitial_closed", "mopub_open_bidding", adUnitId == null ? "" : adUnitId, this.adProfile.getPlacement());
        // The shown interstitial is used once: destroyed and dropped, so the next show needs a new
        // requestAd.
        destroy();
        this.interstitial = null;
    }

    @Override
    public final void destroy() {
        // Does nothing when no interstitial exists; callers clear the field themselves after
        // calling this.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public final void requestAd(Context context) {
        // The interstitial is built with an Activity, so any other context is rejected at once;
        // the caller learns of it only through loadCallback.onResult.
        if (!(context instanceof Activity)) {
            DebugLog.debug("MoPubInterstitialLoader", "requestAd: MoPub interstitials requires Activity context.");
            if (loadCallback != null) {
                loadCallback.onResult("Context should be of type Activity");
            }
            return;
        }
        // Creation waits for the application's ready signal, so the interstitial may appear some
        // time after requestAd returns.
        CalldoradoApplication.getInstance(context).runWhenReady(new CalldoradoApplication.ReadyListener() {
            @Override
            public final void onDone() {
                MoPubInterstitialLoader loader = MoPubInterstitialLoader.this;
                Activity activity = (Activity) context;
                String adUnitId;
                // A disabled ad unit still creates an interstitial, but with an empty ad unit id.
                if (MoPubInterstitialLoader.getAdProfile(loader).isAdUnitDisabled(context)) {
                    adUnitId = "";
                } else {
                    AdProfileModel adProfile = MoPubInterstitialLoader.getAdProfile(MoPubInterstitialLoader.this);
                    Intrinsics.checkNotNullExpressionValue(adProfile, "");
                    adUnitId = adProfile.getAdUnitId();
                }
                MoPubInterstitialLoader.setInterstitial(loader, new MoPubInterstitial(activity, adUnitId));
                MoPubInterstitial interstitial = MoPubInterstitialLoader.getInterstitial(MoPubInterstitialLoader.this);
                if (interstitial != null) {
                    // The listener is attached before load() is posted, so this load's callbacks
                    // reach the loader.
                    interstitial.setInterstitialAdListener(MoPubInterstitialLoader.this);
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The field is read again when the runnable runs, and load() is skipped if
                        // it has been cleared in the meantime.
                        MoPubInterstitial interstitial = MoPubInterstitialLoader.getInterstitial(MoPubInterstitialLoader.this);
                        if (interstitial != null) {
                            interstitial.load();
                        }
                    }
                });
            }
        });
    }

    @Override
    public final boolean isLoading() {
        // True from creation until the interstitial is ready; false before requestAd builds it and
        // after the field is cleared.
        return interstitial != null && !interstitial.isReady();
    }
}
