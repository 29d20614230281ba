/*
 * Builds a TagLogger for a tag, which is enabled unless told otherwise.
 */
package app.language

object LoggerFactory {

    fun createLogger(tagName: String, enabled: Boolean = true) : Logger = TagLogger(enabled, tagName)
}
