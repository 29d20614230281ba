/*
 * Single-method listener whose onStart carries a start notification, with no arguments.
 */
package app.callbacks;

public interface StartCallback {
    void onStart();
}
