/*
 * Callback that reports a single on or off state to its receiver.
 */
package app.callback2

interface BlueLightService {
    fun onToggle(on: Boolean)
}
