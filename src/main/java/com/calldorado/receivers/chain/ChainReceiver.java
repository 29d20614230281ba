package com.calldorado.receivers.chain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The manifest's receiver for the SDK's actions: links the chain's handlers and hands each intent
 * to the first; a handler that doesn't take the intent's action passes it to the next.
 */
public class ChainReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        build(context).handle(intent);
    }

    /** The handlers, linked in order; returns the first. */
    public static ReceiverChainHandler build(Context context) {
        ReceiverChainHandler[] handlers = {
                new BootCompletedHandler(context), new CommReplyHandler(context), new ContactManualReceiver(context),
                new HeartbeatReceiver(context), new InitSdkReceiver(context), new MakeCallReceiver(context),
                new PacemakerReceiver(context), new PackageRemovedHandler(context), new PackageReplacedReceiver(context),
                new PremiumUpdateReceiver(context), new PriorityHandler(context), new ScrapingEndReceiver(context),
                new SearchHandler(context), new SendRatingReqReceiver(context), new SpamRequestHandler(context),
                new TargetingHandler(context), new TriggerSendReceiver(context), new WicPositionReceiver(context)};
        for (int i = 0; i < handlers.length - 1; i++) {
            handlers[i].setNext(handlers[i + 1]);
        }
        return handlers[0];
    }
}
