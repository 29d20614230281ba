package net.sydalor

import com.mopub.network.MoPubNetworkError
import com.mopub.network.MoPubResponse

object ResponseListenerDefaults {
    /**
     * Called when a response is received.
     */
    @JvmStatic
    fun onResponse(listener: MoPubResponse.Listener, response: Any) {}

    /**
     * Callback method that an error has been received.
     *
     * @param networkError A [MoPubNetworkError] object
     */
    @JvmStatic
    fun onErrorResponse(listener: MoPubResponse.Listener, networkError: MoPubNetworkError) {}
}
