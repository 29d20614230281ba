/*
 * Application class that installs multidex once the base context is attached and exposes itself
 * through the companion's app property.
 */
package com.galrifen.bluelight

import android.content.Context
import androidx.multidex.MultiDex
import app.core.AdsApplication
import app.language.BaseCompanion

class BlueLightFilterApplication : AdsApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        // Set before super.onCreate so code run by the parent's startup can already read app.
        app = this
        super.onCreate()
    }

    companion object : BaseCompanion() {
        lateinit var app: BlueLightFilterApplication
            private set
    }

}
