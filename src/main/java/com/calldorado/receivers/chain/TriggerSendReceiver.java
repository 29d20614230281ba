/*
 * Link in a receiver chain that answers the trigger-send action by calling sendAction with the
 * intent's "from" extra, which may be null, and passes any other action to the next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;

public class TriggerSendReceiver extends ReceiverChainHandler {

    public static final String TAG = "D8j";


    public TriggerSendReceiver(Context context) {
        super(context);
    }

    @Override
    public final void handle(Intent intent) {

        if (intent.getAction().equals("com.calldorado.android.intent.TRIGGER_SEND")) {
            DebugLog.debug(TAG, " processing intent ...");
            this.intent = intent;
            sendAction(intent.getStringExtra("from"));
        } else {
            ReceiverChainHandler next = this.next;
            if (next != null) {
                next.handle(intent);
            }
        }
    }
}
