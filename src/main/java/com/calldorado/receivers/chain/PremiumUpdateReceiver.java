/*
 * Starts GoogleSyncService when a PREMIUMUPDATE broadcast arrives. Every other action goes to
 * next.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;

import com.calldorado.services.GoogleSyncService;

public class PremiumUpdateReceiver extends ReceiverChainHandler
{
    public static final String logTag = "";


    public PremiumUpdateReceiver(Context context)
    {
        super(context);
    }

    @Override
    public final void handle(Intent intent)
    {
        // Calling equals on the constant means a null action falls through to next instead of
        // throwing.
        if ("com.calldorado.android.intent.PREMIUMUPDATE".equals(intent.getAction()))
        {
            this.intent = intent;
            DebugLog.debug(logTag, " processing intent ...");

            Intent serviceIntent = new Intent(context,GoogleSyncService.class);
            try
            {
                context.startService(serviceIntent);
            }
            catch ( Exception w )
            {
                // A failed service start is only printed, and the broadcast still counts as
                // handled.
                w.printStackTrace();
            }

        }
        else if (next != null)
        {
            next.handle(intent);
        }
    }
}
