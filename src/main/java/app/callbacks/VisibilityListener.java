/*
 * Listener with paired onHide and onShow notifications, neither carrying arguments.
 */
package app.callbacks;

public interface VisibilityListener {
    void onHide();

    void onShow();
}
