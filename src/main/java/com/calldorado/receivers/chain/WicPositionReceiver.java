/*
 * Claims WIC_POSITION broadcasts and reads their "wicPosition" int extra. Any other action is
 * handed to next.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;

public class WicPositionReceiver extends ReceiverChainHandler
{

    public static final String logTag = "";

    public WicPositionReceiver(Context context)
    {
        super(context);
    }

    @Override
    public final void handle(Intent intent)
    {
        if( intent.getAction().equals("com.calldorado.android.intent.WIC_POSITION") )
        {
            DebugLog.debug(logTag, " processing intent ...");

            this.intent = intent;

            // An absent extra reads as 0. The intent stops here and is not forwarded to next.
            int yPos = this.intent.getIntExtra("wicPosition", 0);
        }
        else if (next != null)
        {
            next.handle(intent);
        }
    }
}
