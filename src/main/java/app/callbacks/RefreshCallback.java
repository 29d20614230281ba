/*
 * Single-method listener whose onRefresh carries a refresh notification, with no arguments.
 */
package app.callbacks;

public interface RefreshCallback {
    void onRefresh();
}
