/*
 * Reached through the after-call card listener's page field. The chosen time in milliseconds gives
 * both the reminder's time and its id, and the page's query text becomes its text.
 */
package ad.mopub;

import android.content.Context;
import android.graphics.Color;

import com.calldorado.ui.dialogs.DialogHandler;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderBroadcastReceiver;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderItem;
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderList;

/**
 * Sets a reminder about the caller at the chosen time: it joins the reminder page's list and its
 * alarm is scheduled.
 */
public final class ReminderDialogListener implements DialogHandler.ReminderCallback {
    public final AfterCallCardListener parent;

    public ReminderDialogListener(AfterCallCardListener listener) {
        parent = listener;
    }

    @Override // com.calldorado.ui.dialogs.DialogHandler.ReminderCallback
    public final void onReminderSet(long millis) {
        DebugLog.debug("CardsViewPage", "millis " + millis);
        Context context = AftercallCardsPage.contextOf(parent.page);
        // The id is millis modulo 100000, e.g. 123456789 gives 56789, so two times that differ by
        // a multiple of 100 seconds share an id.
        ReminderItem reminder = new ReminderItem(AftercallCardsPage.getQueryText(parent.page), millis,
                Color.parseColor("#3861ca"), (int) (millis % 100000));
        // The item joins the list named cdo_reminders_list before its alarm is scheduled.
        new ReminderList(context, "cdo_reminders_list").addItem(reminder);
        ReminderBroadcastReceiver.schedule(context, reminder);
    }
}
