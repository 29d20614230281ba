/*
 * Interpolates between two ProfileStore states for an animator. Color is blended per ARGB channel
 * and intensity and dim change linearly (at fraction 0.5, intensity 20 to 60 gives 40). Everything
 * not passed to copy is taken from end.
 */
package app.notification

import android.animation.ArgbEvaluator
import android.animation.IntEvaluator
import android.animation.TypeEvaluator
import app.color.ProfileStore

class FilterStateEvaluator : TypeEvaluator<ProfileStore> {
    val intEval = IntEvaluator()
    val colorEvaluator = ArgbEvaluator()

    override fun evaluate(fraction: Float, start: ProfileStore, end: ProfileStore): ProfileStore {
        val color = colorEvaluator.evaluate(fraction, start.color, end.color) as Int
        val intensity = intEval.evaluate(fraction, start.intensity, end.intensity)
        val dim = intEval.evaluate(fraction, start.dim, end.dim)
        return end.copy(color, intensity, dim)
    }
}
