/*
 * Single-method listener whose onClose carries a close notification, with no arguments.
 */
package app.callbacks;

public interface CloseCallback {
    void onClose();
}
