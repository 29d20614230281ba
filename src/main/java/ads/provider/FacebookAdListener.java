/*
 * Turns Facebook Audience Network banner events into AdCallback calls. When an ad loads, the
 * AdView is wrapped in a new vertical, centred LinearLayout that is passed to the callback. On an
 * error, the SDK's message is reported tagged ADS_FACEBOOK. Click and impression events are
 * dropped.
 */
package ads.provider;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import app.callbacks.AdCallback;
import app.ads.AdType;

public class FacebookAdListener implements AdListener {

    public final AdView adView;
    public final AdCallback listener;

    public FacebookAdListener(AdView adView, AdCallback listener) throws Exception {
        this.adView = adView;
        this.listener = listener;

        // Because the constructor throws, a listener with a null view or callback is never
        // returned to the caller.
        if (adView == null || listener == null)
            throw new Exception("AdView and AppAdsListener cannot be null ");
    }

    /**
     * The AdView becomes this layout's child, and Android's addView rejects a view that already
     * has a parent. So one AdView can be wrapped only once unless it is detached first.
     */
    public final LinearLayout createLayout() {
        LinearLayout mAdViewLayout = new LinearLayout(adView.getContext());
        mAdViewLayout.setOrientation(LinearLayout.VERTICAL);
        // Full parent width, with height wrapping the ad's own size.
        ViewGroup.LayoutParams adViewLayoutParams
                = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdViewLayout.setGravity(Gravity.CENTER);
        mAdViewLayout.setLayoutParams(adViewLayoutParams);
        mAdViewLayout.addView(adView);
        return mAdViewLayout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        LinearLayout layout = createLayout();
        listener.onAdLoaded(layout);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the message text is forwarded; the error code is not.
        listener.onResult(AdType.ADS_FACEBOOK,adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
