/*
 * Stand-in for the caller-ID SDK's base of its ad loaders (com.calldorado.ad.AdLoader), which no
 * registry serves. It holds the loader's profile, the listener that hears of the load, its load
 * status and the ad events it tracked (kept in memory); it loads nothing itself.
 */
package com.calldorado.ad

import android.content.Context
import android.view.ViewGroup
import ad.mopub.AdData
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.ad.status.AdLoadStatus

open class AdLoader(@JvmField val context: Context, @JvmField val adProfile: AdProfileModel?) {
    /** Hears whether the loader got an ad. */
    open class LoadListener {
        var failure: String? = null
        var loaded = false
        open fun onFailed(reason: String?) { failure = reason }
        open fun onLoaded() { loaded = true }
    }

    private var listener = LoadListener()
    var status: AdLoadStatus? = null
    /** The tracked events, as "event network unit". */
    val events = ArrayList<String>()
    val adData = ArrayList<AdData>()

    open val adContainer: ViewGroup? get() = getAdView()
    open fun getAdView(): ViewGroup? = null
    open fun initialize(context: Context) {}
    open fun isAdAvailable(): Boolean = false
    open fun destroy() {}

    fun getAdProfileModel(): AdProfileModel? = adProfile
    fun getLoadListener(): LoadListener = listener
    fun setLoadListener(listener: LoadListener) { this.listener = listener }
    fun setLoadStatus(status: AdLoadStatus) { this.status = status }
    fun getAdInfo(): String = adProfile?.getAdUnit() ?: ""
    fun addAdData(data: AdData) { adData.add(data) }

    fun trackAdEvent(context: Context, model: AdProfileModel?, event: String, network: String, id: String?, adUnit: String?) {
        events.add("$event $network $adUnit")
    }
    fun trackAdClick(context: Context, model: AdProfileModel?, network: String, id: String?, adUnit: String?) {
        events.add("ad_clicked $network $adUnit")
    }
    fun trackWaterfallEvent(context: Context, model: AdProfileModel?, event: String, adUnit: String?) {
        events.add("$event waterfall $adUnit")
    }
    fun recordAdClick(context: Context, network: String) {
        events.add("click $network")
    }

    companion object {
        const val TAG = "AdLoader"
    }
}
