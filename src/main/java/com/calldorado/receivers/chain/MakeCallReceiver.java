/*
 * Opens the dialer for a MAKE_CALL broadcast, using its "phone" extra as the intent data. Any
 * other action is passed to next.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ad.mopub.DebugLog;

public class MakeCallReceiver extends ReceiverChainHandler
{

    public static final String logTag = "";

    public MakeCallReceiver(Context context)
    {
        super(context);
    }

    @Override
    public final void handle(Intent intent)
    {
        if( intent.getAction().equals("com.calldorado.android.intent.MAKE_CALL") )
        {
            DebugLog.debug(logTag, " processing intent ...");

            this.intent = intent;

            String phone = this.intent.getStringExtra("phone");

            // Without the extra, nothing happens, and the intent is still not forwarded to next.
            if (phone != null)
            {
                DebugLog.debug(logTag,phone);
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                // The extra is parsed unchanged, so any URI scheme must already be part of the
                // string.
                callIntent.setData(Uri.parse(phone));
                // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an
                // Activity.
                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
            }
        }
        else if (next != null)
        {
            next.handle(intent);
        }
    }
}
