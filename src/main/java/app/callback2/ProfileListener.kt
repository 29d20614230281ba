/*
 * Callback that passes one chosen ColorProfile to whatever implements it.
 */
package app.callback2

import app.color.ColorProfile

interface ProfileListener {
    fun onColorSelected(profile: ColorProfile)
}
