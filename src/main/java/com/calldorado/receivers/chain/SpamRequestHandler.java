/*
 * Handles the SPAM_REQUEST broadcast. It records a SPAM event for the reported number and status
 * in the event store, stamped with the current UTC time and tagged with the originating screen. It
 * then forwards the number and status in a "spam-add" bundle to CalldoradoCommunicationService
 * under "SpamReceiver". Other actions pass to the next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDaoProvider;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventModel;

import java.util.Calendar;
import java.util.TimeZone;

public final class SpamRequestHandler extends ReceiverChainHandler {

    public SpamRequestHandler(Context context) {
        super(context);
    }

    @Override
    public final void handle(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.SPAM_REQUEST")) {
            this.intent = intent;

            // A missing "screen_type" reads as 0, which maps to COMPLETED.
            int screenFrom = intent.getIntExtra("screen_type", 0);
            String phoneNumber = intent.getStringExtra("spam-number");
            String spamCheck = intent.getStringExtra("spam-status");

            // EventModel.dateFormat is a shared static formatter, so this sets UTC for every later
            // user of it too.
            EventModel.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            final String cstTime = EventModel.dateFormat.format(Calendar.getInstance().getTime());

            EventModel.Screen screen = EventModel.Screen.COMPLETED; // Default
            // 1 maps to SEARCH, 3 to MISSED, 4 to REDIAL, 5 to AUTOSUGGEST and 6 to UNKNOWN. 0, 2
            // and any other value give COMPLETED.
            switch (screenFrom) {
                case 1:
                    screen = EventModel.Screen.SEARCH;
                    break;
                case 3:
                    screen = EventModel.Screen.MISSED;
                    break;
                case 4:
                    screen = EventModel.Screen.REDIAL;
                    break;
                case 5:
                    screen = EventModel.Screen.AUTOSUGGEST;
                    break;
                case 6:
                    screen = EventModel.Screen.UNKNOWN;
                    break;
                default:
                    screen = EventModel.Screen.COMPLETED;
            }

            // The event is stored before the message is sent, so it stays recorded even if sending
            // fails below.
            EventDaoProvider.getInstance(context).insert(new EventModel(screen, false, false, false, EventModel.EventType.SPAM, cstTime, spamCheck, phoneNumber));


            Bundle bundle = buildBundle("spam-add");
            bundle.putString("spam-number", phoneNumber);
            bundle.putString("spam-status", spamCheck);

            Intent serviceIntent = new Intent();
            serviceIntent.putExtras(bundle);

            try {
                // Send failures are printed and not retried.
                CalldoradoCommunicationService.sendMessage(context, serviceIntent, "SpamReceiver");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (next != null) {
                next.handle(intent);
            }
        }
    }
}
