/*
 * Callback for an ad's outcome: loaded, closed, or an error code.
 */
package ad.mopub;

public interface AdCallback {

    void onAdLoaded();

    void onAdClosed();

    void onAdError(int code);


}
