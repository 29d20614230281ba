package ad.mopub;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.ad.data_models.AdProfileModel;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public final class BiddingBannerAdLoader extends com.calldorado.ad.FvG {
    public static final Companion Companion = new Companion();
    public AdView adView;

    public BiddingBannerAdLoader(Context context, AdProfileModel adProfile) {
        super(context, adProfile);
    }

    @Override
    public final void AUu() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void jQ(Context context) {
        String TAG = "BiddingBannerAdLoader";
        DebugLog.debug(TAG, "requestAd: Started");
        AdProfileModel adProfileModel = this.jQ_2;
        // When u() is false, no request is made and "Force no fill" is reported through dt9_2.
        if (!adProfileModel.u()) {
            this.dt9_2.a("Force no fill");
            return;
        }
        loadBanner();
    }

    public final void loadBanner() {
        String TAG = "BiddingBannerAdLoader";
        DebugLog.debug(TAG, "load: Start loading");
        AdView adView = new AdView(this.FvG_3);
        // MEDIUM_RECTANGLE is the 300x250 banner size.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        String adUnitId;
        if (this.jQ_2.a(adView.getContext())) {
            // Google's public test banner unit
            adUnitId = "ca-app-pub-3940256099942544/6300978111";
        } else {
            AdProfileModel adProfileModel = this.jQ_2;
            adUnitId = adProfileModel.m();
        }
        adView.setAdUnitId(adUnitId);
        Context context = adView.getContext();
        adView.setAdListener(new AdEventListener(context, this));
        DebugLog.debug(TAG, "LOAD NOW/");
        Context context2 = adView.getContext();
        AdProfileModel adProfileModel2 = this.jQ_2;
        adView.loadAd(AdRequestHelper.buildAdRequest(context2, adProfileModel2));
        // Assigned after loadAd, so nre() becomes true once a load has started, not once it has
        // succeeded.
        this.adView = adView;
    }

    @Override
    public final boolean nre() {
        return this.adView != null;
    }

    @Override
    public final ViewGroup jQ() {
        return this.adView;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
