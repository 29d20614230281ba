/*
 * Stand-in for the MoPub SDK (com.mopub.mobileads.MoPubView), which no registry here serves: a banner that loads nothing; each
 * load is answered "no fill" on the main thread.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize { HEIGHT_50, HEIGHT_90, HEIGHT_250, HEIGHT_280, MATCH_VIEW }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener bannerAdListener;

    public MoPubView(Context context) {
        super(context);
    }

    /**
     * Size, ad unit and autorefresh are ignored here, while MoPub applies them.
     */
    public void setAdSize(MoPubAdSize size) { }
    public void setAdUnitId(String adUnitId) { }
    public void setAutorefreshEnabled(boolean enabled) { }
    public BannerAdListener getBannerAdListener() { return bannerAdListener; }
    public void setBannerAdListener(BannerAdListener listener) { bannerAdListener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerAdListener != null) {
                bannerAdListener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public void destroy() {
        bannerAdListener = null;
    }
}
