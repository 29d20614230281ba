/*
 * Blank activity opened from a notification icon: it reads the action type extra (0 when absent),
 * rebroadcasts it under the FLAction action with the same key, and finishes at once.
 */
package com.galrifen.bluelight.activity

import android.content.Intent
import app.language.BaseCompanion
import app.base.BaseActivity

class NotificationBlankActivity : BaseActivity() {
    companion object : BaseCompanion()

    override fun setupViews() {
        val flAction = intent.getIntExtra("bluelightfilter.bundle.key.FLAction_Type", 0)
        logger.info("click on notification icon MyReceiver broadcast.."+flAction)
        sendBroadcast(Intent().apply {
            action = "bluelightfilter.bundle.key.FLAction"
            putExtra("bluelightfilter.bundle.key.FLAction_Type", flAction)
        }
        )
        /**
         * Finishing right away keeps this screen from staying visible after the broadcast is sent.
         */
        finish()
    }

    override fun setupData() {
    }
}
