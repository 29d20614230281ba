package ad.mopub;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.ad.data_models.AdProfileModel;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BiddingBannerAdLoader extends com.calldorado.ad.AdLoader {
    public AdView adView;

    public BiddingBannerAdLoader(Context context, AdProfileModel adProfile) {
        super(context, adProfile);
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void initialize(Context context) {
        String TAG = "BiddingBannerAdLoader";
        DebugLog.debug(TAG, "requestAd: Started");
        // When isFillEnabled() is false, no request is made and "Force no fill" is reported through
        // the load listener.
        if (!this.adProfile.isFillEnabled()) {
            this.getLoadListener().onFailed("Force no fill");
            return;
        }
        loadBanner();
    }

    public final void loadBanner() {
        String TAG = "BiddingBannerAdLoader";
        DebugLog.debug(TAG, "load: Start loading");
        AdView adView = new AdView(this.context);
        // MEDIUM_RECTANGLE is the 300x250 banner size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        String adUnitId;
        if (this.adProfile.isTestMode(adView.getContext())) {
            // Google's public test banner unit
            adUnitId = "ca-app-pub-3940256099942544/6300978111";
        } else {
            adUnitId = this.adProfile.getAdUnitId();
        }
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdEventListener(adView.getContext(), this));
        DebugLog.debug(TAG, "LOAD NOW/");
        adView.loadAd(AdRequestHelper.buildAdRequest(adView.getContext(), this.adProfile));
        // Assigned after loadAd, so isAdAvailable() becomes true once a load has started, not once it has
        // succeeded.
        this.adView = adView;
    }

    @Override
    public final boolean isAdAvailable() {
        return this.adView != null;
    }

    @Override
    public final ViewGroup getAdView() {
        return this.adView;
    }
}
