package app.language

/**
 * A 30-character tag keeps only its first 23 characters.
 */
internal class TagLogger(private val enabled: Boolean, tag: String) : Logger() {
    override val isEnabled get() = enabled
    // Android log tags are limited to 23 characters
    override val tag: String = if (tag.length > 23) tag.substring(0, 23) else tag
}
