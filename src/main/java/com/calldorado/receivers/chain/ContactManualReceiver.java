/*
 * Forwards the JSON carried by a CONTACT_MANUAL broadcast to CalldoradoCommunicationService as a
 * "contact-manual" message. Any other action is handed to the next handler in the chain.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ad.mopub.DebugLog;

import com.calldorado.services.CalldoradoCommunicationService;

public class ContactManualReceiver extends ReceiverChainHandler
{
    public static final String logTag = "";

    public ContactManualReceiver(Context context)
    {
        super(context);
    }

    @Override
    public final void handle(Intent intent)
    {
        if(intent.getAction().equals("com.calldorado.android.intent.CONTACT_MANUAL"))
        {
            DebugLog.debug(logTag," processing intent ...");

            this.intent = intent;

            String jsonData = this.intent.getStringExtra("contact-manual-data");

            DebugLog.debug(logTag, (new StringBuilder("Contact manual json: ")).append(jsonData).toString());

            // When the extra is missing, nothing is sent, and the intent is not passed on to next
            // either, because this handler has already claimed the action.
            if (jsonData != null)
            {
                // buildBundle is inherited from ReceiverChainHandler. The JSON is stored under the
                // same key it was read from, so the receiving side uses one key name for both.
                Bundle msgBundle = this.buildBundle("contact-manual");
                msgBundle.putString("contact-manual-data",jsonData);
                Intent newIntent = new Intent();
                newIntent.putExtras(msgBundle);
                try
                {
                    CalldoradoCommunicationService.sendMessage(context, newIntent, "ContactManualReceiver");
                }

                catch ( Exception w )
                {
                    // Send failures are only printed, so the broadcast still counts as handled.
                    w.printStackTrace();
                }
            }
        }
        else if( next != null )
        {
            next.handle(intent);
        }
    }
}
