/*
 * Broadcast receiver that only prints the intent's "message" extra to standard output.
 */
package com.galrifen.bluelight

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        println("message>>>>${intent.getStringExtra("message")}")
    }
}
