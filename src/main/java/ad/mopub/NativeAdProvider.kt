/*
 * Loads a Google native ad and renders it into a LinearLayout tinted with the app's accent color.
 * load goes to loadAd when fill is enabled. loadAd builds an AdLoader whose native callback stores
 * the ad and calls buildNativeLayout. buildNativeLayout inflates the data-bound layout, fills each
 * asset view, registers the views with the NativeAdView, and swaps the result into the container.
 * The destroyed flag, set by destroy, makes a late-arriving ad be discarded instead of shown.
 */
package ad.mopub

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdProvider
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.android.R
import com.calldorado.android.databinding.CdoNativeAdLayout2Binding
import com.calldorado.util.CustomizationUtil
import com.calldorado.util.ViewUtil
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

internal class NativeAdProvider(context: Context, model: AdProfileModel) :
    AdProvider(context, model) {
    var nativeAd: NativeAd? = null
    /**
     * Created with the provider and returned by getAdView from the start, so callers can attach it
     * before an ad arrives; buildNativeLayout fills it later.
     */
    private val container = LinearLayout(context)
    private var destroyed = false

    private fun buildNativeLayout() {
        DebugLog.debug(
            "BiddingAdLoader",
            "displayNativeAd: parent = $container, native = $nativeAd, provider = ${
                nativeAd.let {
                    it?.responseInfo?.mediationAdapterClassName.toString()
            }
        }")

        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val adView = DataBindingUtil.inflate<CdoNativeAdLayout2Binding>(
            inflater, R.layout.cdo_native_ad_layout_2, null, false
        )
        // Black is used when the application or its color customization is unavailable.
        val backgroundColor =
        CalldoradoApplication.getInstance(context)?.getColorCustomization()?.getAccentColor(context) ?: Color.BLACK
        // White text is used when white has more than 1.5:1 contrast with the background. A black
        // accent gives 21:1 and white text; a white accent gives 1:1 and black text.
        val textColor = if (ColorUtils.calculateContrast(Color.WHITE, backgroundColor) > 1.5) {
            Color.WHITE
        } else {
            Color.BLACK
        }


        adView.adHeadline.text = nativeAd?.headline
        adView.nativeAdView.headlineView = adView.adHeadline

        val advertiser = nativeAd?.advertiser
        // A null or empty advertiser hides the view and does not register it as the advertiser
        // asset.
        if (advertiser?.isNotEmpty() == true) {
            adView.adAdvertiser.text = nativeAd?.advertiser
            adView.nativeAdView.advertiserView = adView.adAdvertiser
        } else {
            adView.adAdvertiser.visibility = View.GONE
        }

        adView.adBody.text = nativeAd?.body
        adView.nativeAdView.bodyView = adView.adBody

        adView.adCallToAction.text = nativeAd?.callToAction
        adView.adCallToAction.setTextColor(textColor)
        // The button shows the accent color normally and, while pressed, the accent passed through
        // adjustColorBrightness with 0.7.
        adView.adCallToAction.background = createButtonBackground(
            backgroundColor, CustomizationUtil.adjustColorBrightness(
                backgroundColor,
                0.7f
            )
        )
        adView.nativeAdView.callToActionView = adView.adCallToAction

            adView.adMedia.setMediaContent(nativeAd?.mediaContent)
            adView.nativeAdView.mediaView = adView.adMedia

        ViewUtil.tintDrawable(adView.adLabel.background, backgroundColor)
        adView.adLabel.setTextColor(textColor)
        // Only ads served through the AdMob adapter hide the extra view; every other adapter
        // leaves it visible.
        when (nativeAd?.responseInfo?.mediationAdapterClassName) {
            "com.google.ads.mediation.admob.AdMobAdapter" -> {
                DebugLog.debug("BiddingAdLoader", "buildNativeLayout: DFP layout")
                adView.adExtraView.visibility = View.GONE
            }
        }
        // Called after every asset view is assigned, because the NativeAdView registers the views
        // set on it when the ad is attached.
        adView.nativeAdView.setNativeAd(nativeAd)
        // Clearing first makes a newly loaded ad replace the earlier layout instead of stacking
        // beneath it.
        container.removeAllViews()
        container.addView(adView.root)
    }

    override fun destroy() {
        destroyed = true
        nativeAd?.destroy()
    }

    override fun getAdView(): ViewGroup? {
        return container
    }

    override fun isAdReady(): Boolean {
        // Reports ready even before any ad has loaded; readiness is not tracked here.
        return true
    }

    override fun load(context: Context) {

        if (model.isFillEnabled()) {
            loadAd()
        } else {
            getLoadListener().onFailed("Force no fill")
        }
    }

    fun loadAd() {
        DebugLog.debug("BiddingAdLoader", "load: started")
        // In test mode a fixed ad unit id replaces the model's own id.
        val adUnitId = if(model.isTestMode(context)) "ca-app-pub-3940256099942544/2247696110" else model.getAdUnitId()

        val builder = AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad: NativeAd ->
                if (isDestroyed()) {
                    ad.destroy()
                    return@forNativeAd
                }
                nativeAd = ad
                buildNativeLayout()
            }
        // Ad events go to AdEventListener, which receives this provider; the native callback above
        // handles only successful loads.
        val loader = builder.withAdListener(AdEventListener(context, this))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                    .build()
            )
            .build()
        // A failure while starting the request goes to the load listener, so load never throws to
        // its caller.
        try {
            DebugLog.debug("BiddingAdLoader", "LOADE NOW")
            loader.loadAd(AdRequestHelper.buildAdRequest(context, model))
        } catch (e: Exception) {
            DebugLog.debug("BiddingAdLoader", "load: Error occurred while trying to load")
            getLoadListener().onFailed(e.message)
        }
    }

    /**
     * True once destroy has run; the native ad callback checks it before using an arriving ad.
     */
    fun isDestroyed(): Boolean {
        return destroyed
    }

    private fun createButtonBackground(normalColor: Int, pressedColor: Int): StateListDrawable {
        val background = StateListDrawable()
        // StateListDrawable uses the first state that matches, and the empty set matches every
        // state, so the pressed entry must be added before it.
        background.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressedColor))
        background.addState(intArrayOf(), ColorDrawable(normalColor))
        return background
    }
}
