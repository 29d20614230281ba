/*
 * Contract for something that can be flipped and asked whether it is on.
 */
package app.callback

interface ToggleCallback {
    fun toggle()
    fun isEnabled(): Boolean
}
