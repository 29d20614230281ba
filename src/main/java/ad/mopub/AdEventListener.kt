/*
 * Forwards the callbacks of one Google Mobile Ads ad to the AdLoader it was built with. Each
 * callback logs, sends an event name through AdRequestHelper and, when the ad config enables ad
 * event tracking, adds an AdData record tagged with the loader's hashCode. Load results also go
 * back to the loader, through setLoadStatus on failure and through its load listener's onLoaded or
 * onFailed. The closed flag is shared across callbacks: onAdClosed sets it, and onAdImpression
 * clears it.
 */
package ad.mopub

import android.content.Context
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLoader
import com.calldorado.ad.status.AdLoadStatus
import com.calldorado.util.IntentUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdEventListener(
    var context: Context,
    var adWrapper: AdLoader
) : AdListener() {
    // Set once the ad was closed, cleared again on the next impression
    var closed = false
    /**
     * Used as the network name in the tracking calls; the AdData records repeat the same text as a
     * literal, so changing one leaves the other as it is.
     */
    val adNetworkName = "dfp_open_bidding"
    val tag: String? = AdEventListener::class.simpleName
    var provider = "DFP"

    /**
     * While not closed, the click is tracked, recorded on the loader and sent as an event; the
     * AdData part below runs even after a close.
     */
    override fun onAdClicked() {
        if (!closed) {
            DebugLog.debug(
                adWrapper.javaClass.simpleName,
                "onAdClicked  " + Thread.currentThread()
            )
            adWrapper.trackAdClick(
                context,
                adWrapper.getAdProfileModel(),
                adNetworkName,
                if (adWrapper.getAdProfileModel() == null) "" else adWrapper.getAdProfileModel()!!.getId(),
                adWrapper.getAdProfileModel()!!.getAdUnit()
            )
            adWrapper.recordAdClick(context, adNetworkName)
            AdRequestHelper.sendAdEvent(context, "onAdClicked")
        }

        // This check ignores closed, so with tracking enabled every click adds ad_click data,
        // including clicks after the ad was closed.
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdEventTrackingEnabled()) {

            val adData = AdData("dfp_open_bidding",
                    "ad_click", null, null, adWrapper.getAdInfo(), adWrapper.hashCode())

            adWrapper.addAdData(adData)
        }
    }

    override fun onAdClosed() {
        if (!closed) {
            DebugLog.debug(
                adWrapper.javaClass.simpleName,
                "onAdClosed  " + Thread.currentThread()
            )
            adWrapper.trackAdEvent(
                context,
                adWrapper.getAdProfileModel(),
                "ad_closed",
                adNetworkName,
                if (adWrapper.getAdProfileModel() == null) "" else adWrapper.getAdProfileModel()!!.getId(),
                adWrapper.getAdProfileModel()!!.getAdUnit()
            )
            AdRequestHelper.sendAdEvent(context, "onAdClosed")
        }

        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdEventTrackingEnabled()) {

            val adData = AdData("dfp_open_bidding", "ad_closed",
                    null, null, adWrapper.getAdInfo(), adWrapper.hashCode())

            adWrapper.addAdData(adData)
        }

        // Set only after the steps above, so the first close is still reported. Later clicks,
        // closes and opens skip their reporting until the next onAdImpression.
        closed = true
    }

    override fun onAdFailedToLoad(error: LoadAdError) {

        DebugLog.debug(
            adWrapper.javaClass.simpleName,
            "onAdFailedToLoad: " + error.message
        )
        // If responseInfo or its adapter list is null, no adapter lines are logged.
        error.responseInfo?.adapterResponses?.forEach {
            DebugLog.debug(
                adWrapper.javaClass.simpleName,
                "onAdFailedToLoad: Adapter = ${it.adapterClassName}, error = ${it.adError?.message}"
            )
        }
        // An error equal to AdRequest.ERROR_CODE_NO_FILL only sets ERROR_NO_FILL. Any other code
        // sets ERROR_GENERIC and also raises the waterfall_nofill_error tracking event and
        // broadcast.
        if(AdRequest.ERROR_CODE_NO_FILL == error.code) {
            adWrapper.setLoadStatus(AdLoadStatus.ERROR_NO_FILL)
        } else {
            adWrapper.setLoadStatus(AdLoadStatus.ERROR_GENERIC)

            adWrapper.trackWaterfallEvent(context,
                adWrapper.getAdProfileModel(),
                "waterfall_nofill_error",
                adWrapper.getAdProfileModel()!!.getAdUnit()
            )

            IntentUtil.sendExternalBroadcast(context,
                "waterfall_nofill_error",
                IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                    if(adWrapper.getAdProfileModel() == null) "" else adWrapper.getAdProfileModel()!!.getId())
        }

        // Runs for both branches, so every failed load is tracked as ad_failed.
        adWrapper.trackAdEvent(
            context,
            adWrapper.getAdProfileModel(),
            "ad_failed",
            adNetworkName,
            if (adWrapper.getAdProfileModel() == null) "" else adWrapper.getAdProfileModel()!!.getId(),
            adWrapper.getAdProfileModel()!!.getAdUnit()
        )

        // If responseInfo is null, Kotlin's toString gives "null", so an error with code 3 sends
        // "onAdFailedToLoad#3#null".
        AdRequestHelper.sendAdEvent(
            context,
            "onAdFailedToLoad#" + error.code + "#" + error.responseInfo.toString()
        )

        // The load status was set above, so it is already updated when the listener hears of the
        // failure.
        adWrapper.getLoadListener().onFailed(error.message)

        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdEventTrackingEnabled()) {

            val adData = AdData("dfp_open_bidding", "ad_failed",
                                        error.code, error.message, adWrapper.getAdInfo(),adWrapper.hashCode())
            adWrapper.addAdData(adData)
        }
    }

    override fun onAdImpression() {
        DebugLog.debug(
            adWrapper.javaClass.simpleName,
            "onAdImpression  " + Thread.currentThread() + adWrapper.getAdProfileModel()!!.getProviderName()
        )
        AdRequestHelper.sendAdEvent(context, "onAdImpression")
        // Clearing the flag here lets a new impression report its clicks, closes and opens again.
        // Impressions themselves are never held back by closed.
        closed = false
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdEventTrackingEnabled()) {

            val adData = AdData("dfp_open_bidding", "ad_impression",
                                                null, null, adWrapper.getAdInfo(), adWrapper.hashCode())
            adWrapper.addAdData(adData)
        }
    }

    override fun onAdLoaded() {
        // Only bidding banner loaders expose an AdView here; the cast lets the log show which
        // mediation adapter served the ad, or null when responseInfo is missing.
        if(adWrapper is BiddingBannerAdLoader) {
            DebugLog.debug(adWrapper::class.java.simpleName, "onAdLoded: ${((adWrapper.getAdView() as AdView).responseInfo)?.mediationAdapterClassName}")
        }
        DebugLog.debug(
            adWrapper.javaClass.simpleName,
            "onAdLoaded: "
        )

        adWrapper.trackAdEvent(
            context,
            adWrapper.getAdProfileModel(),
            "ad_loaded",
            adNetworkName,
            if (adWrapper.getAdProfileModel() == null) "" else adWrapper.getAdProfileModel()!!.getId(),
            adWrapper.getAdProfileModel()!!.getAdUnit()
        )

        AdRequestHelper.sendAdEvent(context, "onAdLoaded")

        // Called after ad_loaded is tracked and the event is sent. Unlike onAdFailedToLoad, this
        // callback sets no load status.
        adWrapper.getLoadListener().onLoaded()

        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdEventTrackingEnabled()) {

            // A load is stored in AdData as ad_success, not as ad_loaded as in trackAdEvent above.
            val adData = AdData("dfp_open_bidding", "ad_success",
                                                null, null, adWrapper.getAdInfo(), adWrapper.hashCode())
            adWrapper.addAdData(adData)
        }
    }

    override fun onAdOpened() {


        // The tap that opens the ad is reported to onAdClicked by the ad SDK itself, so an open
        // sends only "onAdOpened" and, with tracking enabled, adds ad_opened data.
        if (!closed) {
            DebugLog.debug(
                adWrapper.javaClass.simpleName,
                "onAdOpened  " + Thread.currentThread()
            )
            AdRequestHelper.sendAdEvent(context, "onAdOpened")
        }

        // Like the other callbacks' AdData blocks, this runs whether or not the ad was closed.
        if (CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().isAdEventTrackingEnabled()) {

            val adData = AdData("dfp_open_bidding", "ad_opened",
                                        null, null, adWrapper.getAdInfo(), adWrapper.hashCode())
            adWrapper.addAdData(adData)
        }
    }

}
