/*
 * Loads one MoPub banner at the HEIGHT_250 size for the SDK's AdProvider contract and reports what
 * happens to it. load checks fill and the OS level, then defers requestAd until the application is
 * ready. The MoPubView calls back into this object, which logs stats, broadcasts events through
 * AdRequestHelper and notifies the load listener. destroy tears the view down after a delay and
 * marks it expired.
 */
package ad.mopub

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdProvider
import com.calldorado.ad.AdConstants
import com.calldorado.ad.data_models.AdProfileModel
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MoPubBannerAd(context: Context, model: AdProfileModel?) : AdProvider(context, model), MoPubView.BannerAdListener {
    var bannerView: MoPubView? = null
    var clicked = false
    var expired = false

    private fun requestAd() {
        DebugLog.debug(AdConstants.TAG, "requestAd: ")
        val ad = MoPubView(context)
        ad.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250)
        // In test mode a fixed ad unit id replaces the model's own id.
        val adUnitId = if (model.isTestMode(ad.context)) "252412d5e9364a05ab77d9396346d73d" else model.getAdUnitId()
        ad.setAdUnitId(adUnitId)
        ad.bannerAdListener = this
        // With auto-refresh off, the view shows only the ad from this single load.
        ad.setAutorefreshEnabled(false)
        ad.loadAd()

        // bannerView is set right after loadAd, so isAdReady is already true before onBannerLoaded
        // fires, and it stays true until destroy sets expired.
        bannerView = ad
    }


    override fun destroy() {
        // Teardown runs on the main thread one second later; until then the view is still returned
        // and isAdReady still reports true.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            bannerView?.destroy()
            expired = true
        }
    }

    override fun isAdReady(): Boolean {
        return bannerView != null && !expired
    }

    override fun onBannerClicked(moPubView: MoPubView?) {
        // Only the first click is reported; onBannerExpanded also routes here, so a click and an
        // expand together produce a single event.
        if (clicked) return
        clicked = true
        DebugLog.debug(AdConstants.TAG, "onBannerClicked: ")
        val adUnitId = model?.getAdUnitId() ?: ""
        logAdEvent(context, model, "mopub_open_bidding",
            adUnitId, model?.getCreativeId())
        logEvent(context, "mopub_open_bidding")
        AdRequestHelper.sendAdEvent(context, "onAdClicked")
    }

    override fun onBannerCollapsed(moPubView: MoPubView?) {
        DebugLog.debug(AdConstants.TAG, "onBannerCollapsed: ")
    }

    override fun onBannerExpanded(moPubView: MoPubView?) {
        onBannerClicked(moPubView)
        DebugLog.debug(AdConstants.TAG, "onBannerExpanded: ")
    }

    override fun onBannerFailed(moPubView: MoPubView?, moPubErrorCode: MoPubErrorCode?) {
        DebugLog.debug(AdConstants.TAG, "onBannerFailed: " + moPubErrorCode?.name)
        val adUnitId = model?.getAdUnitId() ?: ""
        logAdStatus(context, model, "ad_failed", "mopub_open_bidding",
            adUnitId, model.getCreativeId())
        // The event has the form "onAdFailedToLoad#<ordinal>#<name>"; a null error code gives
        // "onAdFailedToLoad#null#null".
        AdRequestHelper.sendAdEvent(context, "onAdFailedToLoad#" + moPubErrorCode?.ordinal + "#" + moPubErrorCode?.name)
        getLoadListener().onFailed(moPubErrorCode?.name)
    }

    override fun onBannerLoaded(moPubView: MoPubView) {
        DebugLog.debug(AdConstants.TAG, "onBannerLoaded: ")
        val adUnitId = model?.getAdUnitId() ?: ""
        val creativeId = model?.getCreativeId() ?: ""
        logAdStatus(context, model, "ad_loaded", "mopub_open_bidding",
            adUnitId, creativeId)
        AdRequestHelper.sendAdEvent(context, "onAdLoaded")
        getLoadListener().onLoaded()
    }

    override fun load(context: Context) {
        // Fill is checked first; if the fill check passes, devices below KitKat fail at once and
        // no view is created.
        if (model != null && model.isFillEnabled()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getLoadListener().onFailed("Unsupported Android version.")
                return
            }
            CalldoradoApplication.getInstance(context).runWhenReady { requestAd() }
        } else {
            getLoadListener().onFailed("Force no fill")
        }
    }

    override fun getAdView(): ViewGroup? {
        return bannerView
    }

}
