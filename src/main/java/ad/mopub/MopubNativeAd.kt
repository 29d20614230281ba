/*
 * Loads one MoPub native ad for an AdLoader, renders it into a LinearLayout container and reports
 * what happens to it. initialize waits until the application is ready and then calls requestAd.
 * requestAd builds a MoPubNative with loadListener, registers two renderers and posts the request
 * to the main looper. On onNativeLoad the ad is stored, renderAdView puts its view into
 * adContainer and attaches eventListener for impressions and clicks, and then the caller's load
 * listener is told; failures reach onFailed instead. destroy tears down the loader and the ad one
 * second later on the main thread, and after that isAdAvailable returns false.
 */
package ad.mopub

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.android.volley.VolleyLog
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLoader
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.android.R
import com.calldorado.util.CustomizationUtil
import com.calldorado.util.ViewUtil
import com.facebook.ads.NativeAdViewAttributes
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.FacebookTemplateRenderer
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Mopub native ad class. Handles all mopub ad inflation
 */
class MopubNativeAd(context: Context, adProfile: AdProfileModel?) : AdLoader(context, adProfile) {
    /**
     * Gets Native Ad container layout
     */
    override val adContainer: ViewGroup = LinearLayout(context)

    /**
     * The actual Ad object
     */
    private var nativeAd: NativeAd? = null

    /**
     * Mopub request loader
     */
    private var mopubNative: MoPubNative? = null

    /**
     * Check if Ad has been clicked
     */
    private var isClicked: Boolean = false

    /**
     * Set only inside destroy's delayed coroutine, and read by isAdAvailable together with the
     * ad's own destroyed flag.
     */
    protected var isDestroyed: Boolean = false

    /**
     * Network label written into every AdData record this class adds.
     */
    protected var networkName = "Mopub"


    /**
     * Destroys the Ad completely, freeing up resources
     */
    override fun destroy() {
        // The call returns at once, and teardown runs on the main dispatcher after a one-second
        // delay, so until then isAdAvailable still reflects the ad's earlier state.
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            DebugLog.debug(TAG, "destroy: Destroying MoPub native view.")
            // Either object may still be null if no request was built or no ad loaded; the safe
            // calls then skip that step.
            mopubNative?.destroy()
            nativeAd?.destroy()
            isDestroyed = true
        }

    }

    /**
     * Requests a native ad from MoPub
     */
    fun requestAd(){
        DebugLog.debug(TAG, "requestAd: ")
        // A null profile counts as fill not allowed and ends in the "Force no fill" branch. Each
        // branch of this method either posts a request or reports a failure to the load listener.
        val fillAllowed: Boolean = adProfile?.isFillAllowed == true
        if (fillAllowed) {
            // Devices below API 19 never send a request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val adUnitId = when {
                    // The !! calls are reached only after fillAllowed was true, which needs a
                    // non-null adProfile. In test mode a fixed unit ID replaces the profile's own.
                    adProfile!!.isTestMode(context) -> "YOUR_MOPUB_TEST_AD_UNIT_ID" // test ad unit ID
                    else -> adProfile!!.adUnitId
                }

                // Instantiate the MoPubNative.
                mopubNative = MoPubNative(context, adUnitId, loadListener)

                // Maps the static renderer's asset slots to view IDs in cdo_mopub_native_layout.
                // renderAdView later looks up the CTA button by the same ID.
                val viewBinder = ViewBinder.Builder(R.layout.cdo_mopub_native_layout)
                    .mainImageId(R.id.native_template_1_media)
                    .titleId(R.id.native_template_1_title_tv)
                    .textId(R.id.native_template_1_body_tv)
                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                    .callToActionId(R.id.native_template_1_cta_btn)
                    .sponsoredTextId(R.id.native_template_1_sponsored_tv)
                    .build()

                val staticNativeLayout = MoPubStaticNativeAdRenderer(viewBinder)
                //Renderer for Facebook template ads
                val facebookNativeAdViewAttributes = NativeAdViewAttributes(context)
                val facebookTemplateRenderer =
                    FacebookTemplateRenderer(facebookNativeAdViewAttributes)
                // Both renderers are registered, so the loader can build a view for Facebook
                // template ads as well as static native ads.
                mopubNative?.registerAdRenderer(facebookTemplateRenderer)
                // Register the ad renderer with the MoPubNative instance
                mopubNative?.registerAdRenderer(staticNativeLayout)

                val requestParameters =
                    RequestParameters.Builder().build()

                // Posting to the main looper makes the ad_requested record and makeRequest run on
                // the main thread, even when requestAd is called from another thread.
                val handler = Handler(Looper.getMainLooper())

                val mopubRunnable = object : Runnable {
                    override fun run() {
                        CalldoradoApplication.getInstance(context).configs.adConfig.apply {
                            if (this.isAdReportingEnabled) {
                                addAdData(
                                    AdData(
                                        networkName,
                                        "ad_requested",
                                        null,
                                        null,
                                        adProfile!!.adUnitId,
                                        this@MopubNativeAd.hashCode()
                                    )
                                )
                            }
                        }
                        // If mopubNative is null when the runnable runs, the load listener gets a
                        // failure with an empty reason, and no request is sent.
                        if (mopubNative != null) {
                            mopubNative?.makeRequest(requestParameters)
                        } else {
                            getLoadListener().onFailed("")
                        }
                    }
                }


                handler.post(mopubRunnable)
            } else
                getLoadListener().onFailed("Unsupported Android version.")
        } else {
            getLoadListener().onFailed("Force no fill")
        }
    }

    /**
     * Volley debug logging follows the debug config. requestAd is deferred until the application
     * signals it is ready.
     */
    override fun initialize(context: Context) {
        CalldoradoApplication.getInstance(context).configs.debugConfig.apply {
            VolleyLog.DEBUG = isVolleyLoggingEnabled
        }

        CalldoradoApplication.getInstance(context).runWhenReady(object : CalldoradoApplication.ReadyListener {
            override fun onDone() {
                requestAd()
            }

        })
    }

    /**
     * Network callback given to MoPubNative. Each outcome of a request reaches the AdLoader's
     * listener through one of these two methods.
     */
    private val loadListener = object : MoPubNative.MoPubNativeNetworkListener {
        // NativeAd is successfully loaded. This method provides you the NativeAd for you to display.
        override fun onNativeLoad(ad: NativeAd) {
            DebugLog.debug(TAG, "onNativeLoad: ")
            // Stored before rendering, because renderAdView reads nativeAd.
            nativeAd = ad
            trackAdEvent(
                context,
                adProfile,
                "ad_loaded",
                "mopub_open_bidding",
                adProfile?.adUnitId,
                adProfile?.placementId ?: ""
            )
            AdRequestHelper.sendAdEvent(context, "onAdLoaded")
            // The view is rendered before onLoaded, so the container already holds it when the
            // caller is told. Rendering errors are caught inside renderAdView, so onLoaded still
            // fires.
            renderAdView()
            getLoadListener().onLoaded()
            CalldoradoApplication.getInstance(context).configs.adConfig.apply {
                if (this.isAdReportingEnabled) {
                    addAdData(
                        AdData(
                            networkName,
                            "ad_success",
                            null,
                            null,
                            adProfile!!.adUnitId,
                            this@MopubNativeAd.hashCode()
                        )
                    )
                }
            }
        }

        // The load listener gets the error name, which is null when no code is given.
        override fun onNativeFail(errorCode: NativeErrorCode?) {
            DebugLog.debug(
                TAG,
                "onNativeFail: ${errorCode?.name} Object = $this"
            )
            trackAdEvent(
                context,
                adProfile,
                "ad_failed",
                "mopub_open_bidding",
                adProfile?.adUnitId ?: "",
                adProfile?.placementId
            )
            // A code with ordinal 2 and name X gives "onAdFailedToLoad#2#X"; a null code gives
            // "onAdFailedToLoad#null#null".
            AdRequestHelper.sendAdEvent(context, "onAdFailedToLoad#${errorCode?.ordinal}#${errorCode?.name}")
            getLoadListener().onFailed(errorCode?.name)

            CalldoradoApplication.getInstance(context).configs.adConfig.apply {
                if (this.isAdReportingEnabled) {
                    addAdData(
                        AdData(
                            networkName,
                            "ad_failed",
                            errorCode!!.intCode,
                            errorCode.name,
                            adProfile!!.adUnitId,
                            this@MopubNativeAd.hashCode()
                        )
                    )
                }
            }
        }
    }

    /**
     * AdapterHelper builds the ad view through the renderers registered on the loader. The view is
     * then added to adContainer at 250 dp high, and the CTA button and attribution label get the
     * theme color.
     */
    fun renderAdView() {

        // Any exception stops the remaining steps of this method and is not passed on to the
        // caller.
        try {

            val adView: View =
                AdapterHelper(context, 0, 3).getAdView(
                    null,
                    adContainer,
                    nativeAd,
                    ViewBinder.Builder(0).build()
                )


            // The event listener is attached only here, so impressions and clicks are reported
            // only for ads that got this far.
            nativeAd?.setMoPubNativeEventListener(eventListener)

            // Each successful render adds another child to adContainer.
            adContainer.addView(
                adView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(250)
                )
            )

            val customization =
                CalldoradoApplication.getInstance(context)?.colorCustomization

            // The accent color is used, or black if there is no customization. The text is white
            // when its contrast with the button color is above 1.5, otherwise black. For example,
            // black gives a contrast of 21 and so white text, while a near-white color falls below
            // 1.5 and gets black text.
            var ctaButtonColor = customization?.getAccentColor(context) ?: Color.BLACK
            var ctaButtonTextColor =
                if (ColorUtils.calculateContrast(Color.WHITE, ctaButtonColor) > 1.5) Color.WHITE else Color.BLACK
            adView.findViewById<Button>(R.id.native_template_1_cta_btn)
                .setTextColor(ctaButtonTextColor)

            var button = adView.findViewById<Button>(R.id.native_template_1_cta_btn)

            // The button shows the normal color at rest and, while pressed, the result of
            // adjustColorBrightness with factor 0.7.
            button.background = createButtonBackground(ctaButtonColor,
                CustomizationUtil.adjustColorBrightness(ctaButtonColor, 0.7f))

            // The attribution label gets the same background tint and text color as the CTA
            // button, so both match.
            ViewUtil.tintDrawable(
                adView.findViewById<TextView>(R.id.native_template_dfp_attribution_tv).background,
                ctaButtonColor
            )

            adView.findViewById<TextView>(R.id.native_template_dfp_attribution_tv)
                .setTextColor(ctaButtonTextColor)

        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when an ad has loaded, the ad itself is not destroyed and this loader is
     * not destroyed. A null ad makes the ?: true branch yield false.
     */
    override fun isAdAvailable(): Boolean {
        return nativeAd != null && !(nativeAd?.isDestroyed ?: true) && !isDestroyed
    }


    /**
     * StateListDrawable uses the first state set that matches in the order added. The pressed
     * entry must therefore come before the empty set, which matches every state.
     */
    private fun createButtonBackground(normalColor: Int, pressedColor: Int): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_pressed),
            ColorDrawable(pressedColor)
        )
        // An empty state array matches every state, so this entry acts as the default.
        stateListDrawable.addState(IntArray(0), ColorDrawable(normalColor))

        return stateListDrawable
    }

    /**
     * Attached to the loaded ad in renderAdView, and reports impressions and clicks to the ad
     * config, the debug log and the tracking helpers.
     */
    private val eventListener = object : NativeAd.MoPubNativeEventListener {
        override fun onImpression(view: View?) {
            CalldoradoApplication.getInstance(context).configs.adConfig.apply {
                if (this.isAdReportingEnabled) {
                    addAdData(
                        AdData(
                            networkName,
                            "ad_impression",
                            null,
                            null,
                            adProfile!!.adUnitId,
                            this@MopubNativeAd.hashCode()
                        )
                    )
                }
            }
            // Every impression callback repeats the record, log, event and tracking below; this
            // listener does not remove duplicates.
            DebugLog.debug(TAG, "onAdImpression  ${Thread.currentThread()}${adProfile?.debugInfo}")
            AdRequestHelper.sendAdEvent(context, "onAdImpression")
            trackAdEvent(
                context,
                adProfile,
                "ad_impression",
                "mopub_open_bidding",
                if (adProfile != null) adProfile?.adUnitId else "",
                adProfile?.placementId
            )
        }

        override fun onClick(view: View?) {
            CalldoradoApplication.getInstance(context).configs.adConfig.apply {
                if (this.isAdReportingEnabled) {
                    addAdData(
                        AdData(
                            networkName,
                            "ad_click",
                            null,
                            null,
                            adProfile!!.adUnitId,
                            this@MopubNativeAd.hashCode()
                        )
                    )
                }
            }

            DebugLog.debug(TAG, "onClick")
            // The ad_click record above is added on every click. Tracking, recordAdClick and the
            // onAdClicked event happen only on the first click of this instance.
            if (isClicked) return
            isClicked = true
            trackAdClick(
                context,
                adProfile,
                "mopub_open_bidding",
                adProfile?.adUnitId ?: "",
                adProfile?.placementId
            )
            recordAdClick(context, "mopub_open_bidding")
            AdRequestHelper.sendAdEvent(context, "onAdClicked")

        }
    }


}
