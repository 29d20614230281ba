/*
 * Describes a screen filter by colour-temperature level, intensity and dim, and turns it into one
 * ARGB colour. toArgb maps the level to RGB through ColorMath and takes alpha from intensity.
 * blendColors then combines a black layer with that colour, where the black layer's alpha is (100
 * - dim) / 100. Profiles are ordered by the alpha of that colour, and toString writes JSON with
 * dim inverted.
 */
package app.color

import androidx.annotation.ColorInt
import app.language.AppEventBus
import org.json.JSONObject
import kotlin.math.ln
import kotlin.math.pow

data class ProfileStore(
	/* color temperature level */
	val color: Int,
	val intensity: Int,
	val dim: Int,
	val lowerBrightness: Boolean
) : AppEventBus.BusEvent, Comparable<ProfileStore> {
	/**
	 * Same level with zero intensity and dim 100, so neutral is true for it; both are body
	 * properties, so equals ignores them and copy recomputes them.
	 */
	val off: ProfileStore by lazy { copy(intensity = 0, dim = 100) }

	val neutral = (intensity == 0 && dim == 100)

	fun toArgb(): Int {
		var color = ColorMath.levelToColor(this.color)
		color = android.graphics.Color.argb(
			ColorMath.unitToChannel(this.intensity / 100f),
			android.graphics.Color.red(color),
			android.graphics.Color.green(color),
			android.graphics.Color.blue(color)
		)
		return blendColors(
			android.graphics.Color.argb(ColorMath.unitToChannel((100 - this.dim) / 100f), 0, 0, 0),
			color,
		)
	}

	override fun compareTo(other: ProfileStore): Int =
		compareValues(android.graphics.Color.alpha(
			this.toArgb()),
			android.graphics.Color.alpha(other.toArgb()))

	@ColorInt
	fun blendColors(@ColorInt acolor: Int, @ColorInt bcolor: Int): Int {
		val aa = ColorMath.channelToUnit(android.graphics.Color.alpha(acolor))
		val a = ColorMath.channelToUnit(android.graphics.Color.alpha(bcolor))
		val ar = ColorMath.channelToUnit(android.graphics.Color.red(acolor))
		val r = ColorMath.channelToUnit(android.graphics.Color.red(bcolor))
		val ag = ColorMath.channelToUnit(android.graphics.Color.green(acolor))
		val g = ColorMath.channelToUnit(android.graphics.Color.green(bcolor))
		val ab = ColorMath.channelToUnit(android.graphics.Color.blue(acolor))
		val b = ColorMath.channelToUnit(android.graphics.Color.blue(bcolor))

		// With dim 100 the black layer has aa 0, so blendAlpha is 0.75a and each channel comes
		// back as bcolor's own; if a is also 0 the channels are 0/0, a NaN that toInt turns into
		// 0, so a neutral profile gives fully transparent 0.
		val blendAlpha = a * 0.75f + aa * (0.9f - 0.75f * a)
		return android.graphics.Color.argb(
			ColorMath.unitToChannel(blendAlpha),
			ColorMath.unitToChannel((ar * (aa * 0.75f) + r * (a * 0.75f) * (1f - aa * 0.75f)) / blendAlpha),
			ColorMath.unitToChannel((ag * (aa * 0.75f) + g * (a * 0.75f) * (1f - aa * 0.75f)) / blendAlpha),
			ColorMath.unitToChannel((ab * (aa * 0.75f) + b * (a * 0.75f) * (1f - aa * 0.75f)) / blendAlpha)
		)
	}

	companion object ColorMath {
		/** The profile for a colour level at the current intensity and dim. */
		fun getProfile(level: Int): ProfileStore {
			val status = FilterManager.ScheduleStatus
			return ProfileStore(level, status.intensity, status.dim, status.lowerBrightness)
		}
		/**
		 * Level 10 gives 800; temperatureToLevel truncates, so 815 maps back to 10.
		 */
		fun levelToTemperature(level: Int) = 500 + 30 * level
		fun temperatureToLevel(temperature: Int) = (temperature - 500) / 30
		private fun unitToChannel(alpha: Float) = (alpha * 255).toInt()
		private fun channelToUnit(channel: Int) = channel / 255f
		fun levelToColor(level: Int): Int {
			/* keeps a channel value within 0..255 */
			fun Double.clampToByte() = when {
				this < 0 -> 0
				this > 255 -> 255
				else -> this.toInt()
			}

			var temperature = levelToTemperature(level).toDouble()

			// Works in hundreds of kelvin: level 10 is 8.0, so red is 255, green is 99.47 × ln 8 −
			// 161.12 ≈ 45.7, stored as 45, and blue is 0 because 8 < 19.
			temperature /= 100
			val red = if (temperature <= 66) 255.0 else 329.698727446 * (temperature - 60).pow(-0.1332047592)
			val green = if (temperature <= 66) 99.4708025861 * ln(temperature) - 161.1195681661 else 288.1221695283 * (temperature - 60).pow(-0.0755148492)
			val blue = when {
				temperature >= 66 -> 255.0
				temperature < 19 -> 0.0
				else -> 138.5177312231 * ln(temperature - 10) - 305.0447927307
			}
			return android.graphics.Color.argb(255, red.clampToByte(), green.clampToByte(), blue.clampToByte())
		}
	}

	override fun toString() = JSONObject()
		.put("color", color)
		.put("intensity", intensity)
		.put("dim", 100 - dim)
		.put("lower-brightness", lowerBrightness)
		.toString()
}
