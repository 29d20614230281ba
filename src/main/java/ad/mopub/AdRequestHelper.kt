/*
 * Prepares Google Mobile Ads requests from the SDK configuration and broadcasts ad lifecycle
 * events as intents. buildAdRequest creates a fresh AdRequest.Builder, passes it to
 * applyRequestOptions to add the non-personalized flag, location and keywords, and then builds it.
 * The banner and native providers call sendAdEvent on load, failure and click. sendAdEvent sends
 * its broadcast only to a package whose name it obtains by reflection.
 */
package ad.mopub

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdTracker
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.stats.StatsReceiver
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import java.nio.charset.Charset

internal object AdRequestHelper {

    /**
     * Table read by decode, which walks it from a computed starting index; sendAdEvent also reads
     * two of its entries to form decode's arguments.
     */
    private val encodedBytes = byteArrayOf(11, -93, 12, -64, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0)

    // Rebuilds a string from the encoded byte table
    private fun decode(start: Byte, offset: Short, size: Int): String {
        var value = 103 - start * 6
        val data = encodedBytes
        val length = 23 - size * 9
        var index = 26 - offset * 22
        val bytes = ByteArray(length)
        var position = -1
        val last = length - 1
        if (data == null) {
            val skipped = last + -index
            index++
            value = skipped - 8
            position = -1
        }
        // The current value is written before the table is read, so the first character comes from
        // start alone; each later character is the previous value minus the next table byte minus
        // 8, and the loop returns once length characters are written.
        while (true) {
            position++
            bytes[position] = value.toByte()
            if (position == last) {
                return String(bytes, Charset.forName("ISO-8859-1"))
            }
            val next = data[index]
            index++
            value = value + -next - 8
        }
    }


    @JvmStatic
    fun applyRequestOptions(context: Context, builder: AdRequest.Builder, model: AdProfileModel) {
        // Any exception from the config lookup or the builder ends option setup early, keeps the
        // options already set, and is not passed on to the caller.
        try {
            val configCache = CalldoradoApplication.getInstance(context).getConfigs()
            val configGeneral = configCache.getGeneralConfig()
            // The stat only records that personalization is disabled in the general config; it
            // does not change the request.
            if (!configGeneral.isPersonalizedAdsEnabled()) {
                StatsReceiver.sendStat(context, "ad_dfp_npa_requested")
            }
            // The extra is added only when consent is required and ad personalization consent is
            // missing; AdMob treats the "npa" = "1" network extra as a request for
            // non-personalized ads.
            if (CalldoradoApplication.getInstance(context).isConsentRequired() && !configCache.getPrivacyConfig().hasAdPersonalizationConsent()) {
                val bundle = Bundle()
                bundle.putString("npa", "1")
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
            }
            val location = AdTracker.getLocation(context)
            if (location != null) {
                builder.setLocation(location)
            }
            val keywords = AdTracker.getKeywords(context)
            if (keywords != null && keywords.isNotEmpty()) {
                // Pieces are added exactly as split, so "a, b" yields "a" and " b" with the space
                // kept.
                val data = keywords.split(",").toTypedArray()
                for (keyword in data) {
                    builder.addKeyword(keyword)
                }
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun sendAdEvent(context: Context, data: String) {
        val intent = Intent()
        val packageName = try {
            val b = (encodedBytes[5] - 1).toByte()
            // Resolves a class and a no-argument method by names decoded from the table, invokes
            // the method on the context, and uses the returned String as the target package.
            Class.forName(decode(b, b.toShort(), encodedBytes[38].toInt())).getMethod(decode(encodedBytes[38], encodedBytes[38].toShort(), encodedBytes[38].toInt() + 1)).invoke(context) as String?
        } catch (e: Throwable) {
            // Rethrows the underlying cause of a failed reflective call, or the original error
            // when there is no cause.
            throw e.cause ?: e
        }
        // With a package set, only components in that package can receive the broadcast.
        intent.setPackage(packageName)
        intent.action = "com.sdk.event.ad"
        intent.putExtra("adEvent", data)
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun buildAdRequest(context: Context, model: AdProfileModel): AdRequest {
        val builder = AdRequest.Builder()
        // Options must be applied before build, because the builder's state at that moment defines
        // the request.
        applyRequestOptions(context, builder, model)
        return builder.build()
    }
}
