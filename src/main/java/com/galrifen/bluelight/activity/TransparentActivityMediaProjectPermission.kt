/*
 * Asks the user for screen-capture consent from a transparent activity and passes the outcome to
 * the app's own receiver as a broadcast. setupViews opens the system consent screen with request
 * code 1003, and onActivityResult finishes the activity on every path.
 */
package com.galrifen.bluelight.activity

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import app.base.BaseActivity
import app.language.BaseCompanion
import com.galrifen.bluelight.R

class TransparentActivityMediaProjectPermission : BaseActivity() {
    companion object : BaseCompanion()

    override fun setupViews() {
        logger.debug("TransparentActivityMediaProjectPermission2222...")
        val mediaProjectionManager =
            getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        startActivityForResult(
            mediaProjectionManager.createScreenCaptureIntent(),
            1003
        )
    }

    override fun setupData() {
        setContentView(R.layout.dialog_media_projection_permission_prompt)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refusal shows a toast; this is the only check that looks at the request code.
        if(resultCode == Activity.RESULT_CANCELED && requestCode == 1003){
            showToast(
                resources.getString(R.string.screen_recording_permission_denied)
            )
            finish()
        }
        // Sends action type 7000 with the raw result code and data intent, limited to this
        // package. The condition ignores the request code, so a cancelled result that still
        // carries data is forwarded too.
        if(resultCode != Activity.RESULT_CANCELED || data!= null){
            val intent = Intent()
            intent.action = "bluelightfilter.bundle.key.FLAction"
            intent.setPackage(packageName)
            intent.putExtra("bluelightfilter.bundle.key.FLAction_Type", 7000)
            intent.putExtra("resultCode",resultCode)
            intent.putExtra("resultIntent",data)
            sendBroadcast(intent)
            finish()
        }else{
            finish()
        }
    }
}
