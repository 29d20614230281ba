/*
 * Serializable listener for a full ad: start, cancel, and a result tagged with its AdType.
 */
package app.callbacks;

import java.io.Serializable;

import app.ads.AdType;

public interface FullAdCallback extends Serializable {
    void onStart();

    void onCancel();

    void onResult(AdType adType, String message);
}
