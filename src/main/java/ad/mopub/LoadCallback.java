/*
 * Declares two callbacks: one taking a string, one taking an AdResult.
 */
package ad.mopub;

import com.calldorado.ad.AdResult;

public interface LoadCallback {
    void onResult(String value);

    void onAdLoaded(AdResult adResult);
}
