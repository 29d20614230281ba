package ad.mopub;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.ad.data_models.AdProfileModel;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public final class BiddingBannerAdLoader extends com.calldorado.ad.AdLoader {
    public static final Companion Companion = new Companion();
    public AdView adView;

    public BiddingBannerAdLoader(Context context, AdProfileModel adProfile) {
        super(context, adProfile);
    }

    @Override
    public final void destroy() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void initialize(Context context) {
        String TAG = "BiddingBannerAdLoader";
        DebugLog.debug(TAG, "requestAd: Started");
        AdProfileModel adProfileModel = this.adProfile;
        // When u() is false, no request is made and "Force no fill" is reported through dt9_2.
        if (!adProfileModel.isFillEnabled()) {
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
            AdProfileModel adProfileModel = this.adProfile;
            adUnitId = adProfileModel.getAdUnitId();
        }
        adView.setAdUnitId(adUnitId);
        Context context = adView.getContext();
        adView.setAdListener(new AdEventListener(context, this));
        DebugLog.debug(TAG, "LOAD NOW/");
        Context context2 = adView.getContext();
        AdProfileModel adProfileModel2 = this.adProfile;
        adView.loadAd(AdRequestHelper.buildAdRequest(context2, adProfileModel2));
        // Assigned after loadAd, so nre() becomes true once a load has started, not once it has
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

    public static final class Companion {
        private Companion() {
        }
    }
}
