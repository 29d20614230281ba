/*
 * Single-method listener whose onReady carries a ready notification, with no arguments.
 */
package app.callbacks;

public interface ReadyCallback {
    void onReady();
}
