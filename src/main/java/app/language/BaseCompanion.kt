/*
 * Gives each companion object a logger, tagged with the given name or else named after its
 * enclosing class.
 */
package app.language

import java.lang.reflect.Modifier

abstract class BaseCompanion(val enabled: Boolean = true, tag: String? = null) {

    val logger = tag?.let { createNamedLogger(it) } ?: createDefaultLogger()

    // A companion object logs under the name of the class that encloses it
    private fun createDefaultLogger(): Logger {
        // Kotlin puts a public static field named Companion on the outer class, so
        // ScreenshotController's companion logs as ScreenshotController; if getField finds no such
        // field, it throws and the companion's own name is kept.
        var enclosingClass: Class<*> = javaClass
        try {
            javaClass.enclosingClass?.let {
                val field = it.getField(enclosingClass.simpleName)
                if (Modifier.isStatic(field.modifiers) && field.type == javaClass) enclosingClass = it }
        } catch (ignored: java.lang.Exception) { }
        return createNamedLogger(enclosingClass.simpleName)
    }

    protected fun createNamedLogger(name: String): Logger = TagLogger(enabled, name)

}
