/*
 * Callback pair signalling that an operation ended in an error or completed.
 */
package ad.mopub;

public interface LifecycleListener {
    void onError();

    void onComplete();
}
