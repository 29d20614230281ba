/*
 * Answers a SEND_RATING_REQ broadcast by sending a "review" message through
 * CalldoradoCommunicationService. Other actions are passed to next.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;

import com.calldorado.services.CalldoradoCommunicationService;

public class SendRatingReqReceiver extends ReceiverChainHandler
{

    public static final String logTag = "";

    public SendRatingReqReceiver(Context context)
    {
        super(context);
    }

    @Override
    public final void handle(Intent intent)
    {
        if( intent.getAction().equals("com.calldorado.android.intent.SEND_RATING_REQ") )
        {
            DebugLog.debug(logTag, " processing intent ...");

            this.intent = intent;

            Intent newIntent = new Intent();
            // The incoming intent's extras are not copied. The message carries only the bundle
            // that buildBundle builds for "review".
            newIntent.putExtras(this.buildBundle("review"));
            try
            {
                CalldoradoCommunicationService.sendMessage(context, newIntent, "SendRatingReqReceiver");
            }

            catch ( Exception w )
            {
                // Send failures are only printed, and the intent is not forwarded.
                w.printStackTrace();
            }
        }
        else if (next != null)
        {
            next.handle(intent);
        }
    }
}
