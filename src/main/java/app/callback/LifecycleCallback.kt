/*
 * Hooks for an object that follows start and stop events.
 */
package app.callback

interface LifecycleCallback {
    fun onStop()
    fun onStart()
}
