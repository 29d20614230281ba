/*
 * Handles the device boot broadcast as one link in a chain of intent handlers. It sets up stats
 * reception, refreshes ReplyNotifier, re-initializes the application when the stored general
 * status is 4, and then starts stats syncing. Any other action is passed to the next handler, if
 * one is set.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;
import ad.mopub.ReplyNotifier;

import com.calldorado.CalldoradoApplication;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.stats.StatsSync;

public class BootCompletedHandler extends ReceiverChainHandler {

    public static final String tag = "nre";

    public BootCompletedHandler(Context context) {
        super(context);
    }

    @Override
    public final void handle(Intent intent) {
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            DebugLog.debug(tag, " processing intent ...");
            this.intent = intent;
            StatsReceiver.init(context);

            new ReplyNotifier();

            ReplyNotifier.refresh(context);

            // Only status 4 triggers re-initialization with the "REBOOT_INTENT" reason; other
            // statuses skip it but still reach StatsSync.start.
            if (CalldoradoApplication.getInstance(context).getConfigs().getGeneralConfig().getStatus() == 4) {

                CalldoradoApplication.initialize(context, "REBOOT_INTENT");
            }

            StatsSync.start(context);
        } else {
            if (next != null) {
                next.handle(intent);
            }
        }
    }
}
