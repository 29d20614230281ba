/*
 * Switches the app's language. setLocale changes the live resources at once, wrap applies the
 * saved choice to a new context, and restartApp relaunches from the splash screen so that screens
 * are rebuilt.
 */
package app.language

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import engine.app.analytics.Analytics
import com.galrifen.bluelight.engine.SplashActivityV3
import java.util.Locale

class LocaleManager{

    companion object {

        /**
         * position indexes Language.LANGUAGES and must be in range. The analytics event name is
         * AN_ plus that language's constant name, and the resources' own configuration is changed
         * in place.
         */
        fun setLocale(context: Context, position: Int) {
            Analytics.logEvent(context, "AN_${Language.LANGUAGES[position].constantName}")

            val resources = context.resources
            val dm = resources.displayMetrics
            val conf = resources.configuration
            conf.locale = Locale(Language.LANGUAGES[position].languageCode)
            resources.updateConfiguration(conf, dm)
        }

        /**
         * The saved language applied to a screen's context, so that a screen started after a
         * change comes up in it; with no saved choice the system language stays.
         */
        fun wrap(context: Context): Context {
            val position = AppSettings.getIntPref(context, AppSettings.languagePositionKey, -1)
            if (position < 0) return context
            // The copy leaves the caller's resources unchanged; only the returned context uses the
            // saved locale.
            val conf = Configuration(context.resources.configuration)
            conf.setLocale(Locale(Language.LANGUAGES[position].languageCode))
            return context.createConfigurationContext(conf)
        }

        fun restartApp(context: Context) {
            val intent = Intent(context, SplashActivityV3::class.java)
            // The restart intent clears the current task and starts the splash screen as its new
            // root.
            val mainIntent = Intent.makeRestartActivityTask(intent.component)
            context.startActivity(mainIntent)
        }
    }
}
