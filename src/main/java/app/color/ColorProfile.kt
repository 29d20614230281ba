/*
 * Serializable value holding an integer icon, two strings and a selection flag, with equality,
 * hashing and text built from all four fields.
 */
package app.color

import java.io.Serializable

class ColorProfile(
    val colorIcon: Int,
    val colorText: String,
    val colorSubText: String,
    var isSelected: Boolean
) : Serializable {

    /**
     * Compares field by field, so profiles differing only in isSelected are unequal, and toggling
     * the flag changes equality.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true
        if (obj !is ColorProfile)
            return false
        if (this.colorIcon != obj.colorIcon)
            return false
        if (this.colorText != obj.colorText)
            return false
        if (this.colorSubText != obj.colorSubText)
            return false
        if (this.isSelected != obj.isSelected)
            return false
        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 each step, and isSelected
     * adds 1 when true and 0 when false.
     */
    override fun hashCode(): Int {
        var result = colorIcon
        result = result * 31 + colorText.hashCode()
        result = result * 31 + colorSubText.hashCode()
        result = result * 31 + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ColorProfle(colorIcon=" + this.colorIcon + ", colorText=" + this.colorText + ", colorSubText=" +
                this.colorSubText + ", isSelected=" + this.isSelected + ')'
    }
}
