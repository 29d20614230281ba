package ad.mopub;

import com.calldorado.ui.dialogs.DialogHandler;

/**
 * Only logs the chosen time. Nothing is scheduled here.
 */
public final class ReminderDialogListener implements DialogHandler.ReminderCallback {
    public final AfterCallCardListener parent;

    public ReminderDialogListener(AfterCallCardListener listener) {
        parent = listener;
    }

    @Override // com.calldorado.ui.dialogs.DialogHandler.ReminderCallback
    public final void onReminderSet(long millis) {
        DebugLog.debug("CardsViewPage", "millis " + millis);
    }
}
