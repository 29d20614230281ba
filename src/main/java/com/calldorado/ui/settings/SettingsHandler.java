/*
 * Keeps the app's setting items, loaded from SettingsStorage and written back whole on each save,
 * and answers queries about them by key name. One shared instance comes from getInstance, and the
 * constructor seeds nine default items when storage is empty. Each item has an enabled state, read
 * through isDisabled() or isEnabled(), and a set of integer flags. The set...Enabled methods
 * change the state and save at once. The flag helpers addFlags, removeFlag, clearFlagZero and
 * clearFlagFour change memory only, so saveSettings must run afterward to keep their changes.
 * syncPermissionSettings ties flag 1 to three Android permissions and then saves.
 */
package com.calldorado.ui.settings;

import android.Manifest;
import android.content.Context;

import com.calldorado.permissions.OverlayPermissionUtil;
import com.calldorado.permissions.PermissionChecker;
import com.calldorado.ui.settings.data_models.SettingFlag;
import com.calldorado.ui.settings.data_models.SettingItem;
import com.calldorado.ui.settings.data_models.SettingKey;
import com.calldorado.ui.settings.data_models.SettingsStorage;
import com.calldorado.ui.settings.data_models.FlagSet;

/**
 * Holds the stored setting items and provides the logic for reading and changing them.
 */
public class SettingsHandler {
    /**
     * Loaded once in the constructor. Every query and setter reads this same in-memory list, and
     * saveSettings writes all of it back.
     */
    public SettingsStorage settings;
    /**
     * volatile, so a thread that sees it non-null outside the locked block also sees a fully built
     * handler.
     */
    public static volatile SettingsHandler instance;
    public Context context;

    public SettingsHandler(Context context_) {
        // A null context returns early and leaves settings and context null. getInstance never
        // passes null here.
        if (context_ == null){
            return;
        }
        context = context_;
        settings = SettingsStorage.a(context);

        // When storage is empty, eight items are created with both booleans true and flag -1, and
        // DarkMode with both false. The list is saved at once so the next load finds them.
        if (settings.isEmpty()) {
            settings.add(new SettingItem(new SettingKey("MissedCalls"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("CompletedCalls"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("DismissedCalls"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("UnknownCalls"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("Contacts"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("YourLocation"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("ShowReminder"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("tutorials"), true, new SettingFlag(-1), true));
            settings.add(new SettingItem(new SettingKey("DarkMode"), false, new SettingFlag(-1), false));

            SettingsStorage.a(this.context, settings);
        } else {
            // A stored list without a DarkMode item gets one appended with the same default as
            // above, and is saved. No other missing key is restored here.
            if (!settings.a("DarkMode")) {
                settings.add(new SettingItem(new SettingKey("DarkMode"), false, new SettingFlag(-1), false));
                SettingsStorage.a(this.context, settings);
            }
        }
    }

    public static SettingsHandler getInstance(Context context_) {
        // Double-checked locking: the outer test skips the lock once an instance exists, and the
        // inner test stops two threads that both passed the outer test from each building a
        // handler. Once an instance exists the context argument is ignored. With no instance yet
        // and a null context, null is returned.
        if (instance == null && context_ != null) {
            synchronized (SettingsHandler.class) {
                if (instance == null && context_ != null) {
                    instance = new SettingsHandler(context_);
                }
            }
        }
        return instance;
    }

    /**
     * A missing item counts as disabled. Otherwise the item's isDisabled() decides. The other is...Disabled
     * checks follow the same rule.
     */
    public final boolean isDismissedCallsDisabled() {
        SettingItem item = settings.a(new SettingKey("DismissedCalls"));
        return item == null || item.isDisabled();
    }

    /**
     * Strips code 0 from every item's flag set. A set left empty is refilled with -1, as
     * removeFlag does. Nothing is saved.
     */
    public final void clearFlagZero() {
        for (SettingItem item : settings) {
            FlagSet flags = item.a();
            flags.remove(Integer.valueOf(new SettingFlag(0).getCode()));
            if (flags.isEmpty()) {
                flags.a(new SettingFlag(-1));
            }
        }
    }

    public final boolean hasUnresolvedCallSettings() {
        // If all four call items carry flag code 4, the result is false. Otherwise it is true when
        // at least one of them is disabled, and the non-short-circuit | runs all four checks.
        // Example: Missed has flag 4, the others -1, and Unknown is disabled, so the test fails
        // and the result is true.
        if (! (    (settings.a(new SettingKey("MissedCalls"))).getFlag().getCode() == 4
                && (settings.a(new SettingKey("CompletedCalls"))).getFlag().getCode() == 4
                && (settings.a(new SettingKey("DismissedCalls"))).getFlag().getCode() == 4
                && (settings.a(new SettingKey("UnknownCalls"))).getFlag().getCode() == 4
                ) ) {

            return isMissedCallsDisabled() | isCompletedCallsDisabled() | isDismissedCallsDisabled() | isUnknownCallsDisabled();
        }
        return false;
    }

    /**
     * The in-call overlay is drawn over other apps, so it is on when that is allowed.
     */
    public final boolean isWicEnabled() {
        return PermissionChecker.canDrawOverlays(context);
    }

    public final boolean isContactsDisabled() {
        SettingItem item = settings.a(new SettingKey("Contacts"));
        return item == null || item.isDisabled();
    }

    /**
     * Each setter saves on its own, so storage is written four times. Contacts is left as it is.
     */
    public final void enableCallSettings() {
        setMissedCallsEnabled(true);
        setCompletedCallsEnabled(true);
        setDismissedCallsEnabled(true);
        setUnknownCallsEnabled(true);
    }

    public final SettingFlag getContactsFlag() {
        return settings.a(new SettingKey("Contacts")).getFlag();
    }

    public final SettingFlag getLocationFlag() {
        return settings.a(new SettingKey("YourLocation")).getFlag();
    }

    /**
     * Same four setters with false, again one save per item. Contacts is not touched.
     */
    public final void disableCallSettings() {
        setMissedCallsEnabled(false);
        setCompletedCallsEnabled(false);
        setDismissedCallsEnabled(false);
        setUnknownCallsEnabled(false);
    }

    public final SettingFlag getReminderFlag() {
        return settings.a(new SettingKey("ShowReminder")).getFlag();
    }

    /**
     * If the item is missing there is nothing to change, yet the list is still saved. The other
     * set...Enabled methods follow the same pattern.
     */
    public final void setContactsEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("Contacts"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    public final void setDismissedCallsEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("DismissedCalls"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    public final boolean isUnknownCallsDisabled() {
        SettingItem item = settings.a(new SettingKey("UnknownCalls"));
        return item == null || item.isDisabled();
    }

    public final void setReminderEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("ShowReminder"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    public final void setCompletedCallsEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("CompletedCalls"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    public final boolean isMissedCallsDisabled() {
        SettingItem item = settings.a(new SettingKey("MissedCalls"));
        return item == null || item.isDisabled();
    }

    public final void setMissedCallsEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("MissedCalls"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    public final void setUnknownCallsEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("UnknownCalls"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    /**
     * True only when none of the five items, Contacts included, is disabled or missing. One
     * disabled item makes it false.
     */
    public final boolean areAllCallsDisabled() {
        return (!isDismissedCallsDisabled() && !isContactsDisabled() && !isMissedCallsDisabled()
                && !isCompletedCallsDisabled() && !isUnknownCallsDisabled());
    }

    public final boolean isLocationActive() {
        // Compares only the single flag that getFlag returns. The other ...Active methods test
        // their items the same way.
        return settings.a(new SettingKey("YourLocation")).getFlag().getCode() != -1;
    }

    public final boolean isLocationDisabled() {
        SettingItem item = settings.a(new SettingKey("YourLocation"));
        return item == null || item.isDisabled();
    }

    /**
     * Same test as areAllCallsDisabled without Contacts: true only when none of the four call
     * items is disabled.
     */
    public final boolean areCallTypesDisabled() {
        return (!isDismissedCallsDisabled() && !isMissedCallsDisabled()
                && !isCompletedCallsDisabled() && !isUnknownCallsDisabled());
    }

    public final boolean isReminderActive() {
        return settings.a(new SettingKey("ShowReminder")).getFlag().getCode() != -1;
    }

    public final boolean isTutorialsDisabled() {
        SettingItem item = settings.a(new SettingKey("tutorials"));
        return item == null || item.isDisabled();
    }

    /**
     * Clears flag 1 of the items whose permission is granted and sets it on those whose
     * permission is missing, then stores the settings.
     */
    public final void syncPermissionSettings() {

        // READ_PHONE_STATE governs the four call items together. If granted, flag 1 is removed and
        // -1 is added to each. If denied, flag 1 is added.
        boolean granted = OverlayPermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (granted) {
            removeFlag(new SettingKey("MissedCalls"), (new SettingFlag(1)));
            removeFlag(new SettingKey("CompletedCalls"), (new SettingFlag(1)));
            removeFlag(new SettingKey("DismissedCalls"), (new SettingFlag(1)));
            removeFlag(new SettingKey("UnknownCalls"), (new SettingFlag(1)));

            // -1 is added here whether or not the removal above emptied the set.
            settings.a(new SettingKey("MissedCalls")).a(new SettingFlag(-1));
            settings.a(new SettingKey("CompletedCalls")).a(new SettingFlag(-1));
            settings.a(new SettingKey("DismissedCalls")).a(new SettingFlag(-1));
            settings.a(new SettingKey("UnknownCalls")).a(new SettingFlag(-1));
        }
        else {
            settings.a(new SettingKey("MissedCalls")).a(new SettingFlag(1));
            settings.a(new SettingKey("CompletedCalls")).a(new SettingFlag(1));
            settings.a(new SettingKey("DismissedCalls")).a(new SettingFlag(1));
            settings.a(new SettingKey("UnknownCalls")).a(new SettingFlag(1));
        }
        // WRITE_CONTACTS governs only the Contacts item, with the same remove-then-add pattern.
        granted = OverlayPermissionUtil.hasPermission(context, Manifest.permission.WRITE_CONTACTS);
        if (granted) {
            removeFlag(new SettingKey("Contacts"), (new SettingFlag(1)));
            settings.a(new SettingKey("Contacts")).a(new SettingFlag(-1));
        } else {
            settings.a(new SettingKey("Contacts")).a(new SettingFlag(1));
        }

        // ACCESS_COARSE_LOCATION governs YourLocation. ShowReminder, tutorials and DarkMode are
        // not touched by this method.
        granted = OverlayPermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (granted) {
            removeFlag(new SettingKey("YourLocation"), (new SettingFlag(1)));

            settings.a(new SettingKey("YourLocation")).a(new SettingFlag(-1));
        }
        else {
            settings.a(new SettingKey("YourLocation")).a(new SettingFlag(1));
        }
        // A single save after all three checks keeps the flag changes. The add and remove calls
        // above do not save.
        saveSettings();

    }

    public final boolean isDarkModeDisabled() {
        SettingItem item = settings.a(new SettingKey("DarkMode"));
        return item == null || item.isDisabled();
    }

    /**
     * Same as clearFlagZero but for code 4, the code that hasUnresolvedCallSettings and
     * hasAnyCallSetToFour test for. Nothing is saved.
     */
    public final void clearFlagFour() {
        for (SettingItem item : settings) {
            FlagSet flags = item.a();
            flags.remove(Integer.valueOf(new SettingFlag(4).getCode()));
            if (flags.isEmpty()) {
                flags.a(new SettingFlag(-1));
            }
        }
    }

    public final boolean isCompletedCallsActive() {
        return settings.a(new SettingKey("CompletedCalls")).getFlag().getCode() != -1;
    }

    public final boolean hasAnyCallDisabled() {
        // True when at least one of the four call items is not disabled. It is false only when all
        // four are disabled or missing.
        return (!isDismissedCallsDisabled() || !isMissedCallsDisabled() || !isCompletedCallsDisabled() || !isUnknownCallsDisabled());
    }

    /**
     * An item counts only when it is not disabled and its flag's code is 4.
     */
    public final boolean hasAnyCallSetToFour() {
        // A missing item counts as disabled, so the && stops before that item's flag is read.
        return ((!isDismissedCallsDisabled() && (settings.a(new SettingKey("DismissedCalls"))).getFlag().getCode() == 4)
                || (!isMissedCallsDisabled() && (settings.a(new SettingKey("MissedCalls"))).getFlag().getCode() == 4)
                || (!isCompletedCallsDisabled() && (settings.a(new SettingKey("CompletedCalls"))).getFlag().getCode() == 4)
                || (!isUnknownCallsDisabled() && (settings.a(new SettingKey("UnknownCalls"))).getFlag().getCode() == 4));
    }

    public final SettingFlag getMissedCallsFlag() {
        return settings.a(new SettingKey("MissedCalls")).getFlag();
    }

    @Override
    public String toString() {
        // Wraps the storage's own text: a newline, "SettingsHandler {", a newline, the list
        // indented by two spaces, then a newline and a closing brace.
        return "\nSettingsHandler {\n"
                + "  "+settings.toString()
                + "\n}";
    }

    public final boolean isContactsActive() {
        return settings.a(new SettingKey("Contacts")).getFlag().getCode() != -1;
    }

    public final boolean isCompletedCallsDisabled() {
        SettingItem item = settings.a(new SettingKey("CompletedCalls"));
        return item == null || item.isDisabled();
    }

    public final SettingFlag getUnknownCallsFlag() {
        return settings.a(new SettingKey("UnknownCalls")).getFlag();
    }

    public final boolean isReminderDisabled() {
        SettingItem item = settings.a(new SettingKey("ShowReminder"));
        return item == null || item.isDisabled();
    }

    /**
     * Reads isEnabled(), which is separate from the isDisabled() used by isContactsDisabled.
     */
    public final boolean isContactsEnabled() {
        return settings.a(new SettingKey("Contacts")).isEnabled();
    }

    public final void setLocationEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("YourLocation"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    public final void setDarkModeEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("DarkMode"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    /**
     * Writes the whole in-memory list to storage. Every setter and syncPermissionSettings end
     * here.
     */
    public final void saveSettings() {
        SettingsStorage.a(context, settings);
    }

    public final boolean isDismissedCallsActive() {
        return settings.a(new SettingKey("DismissedCalls")).getFlag().getCode() != -1;
    }

    public final boolean isMissedCallsActive() {
        return settings.a(new SettingKey("MissedCalls")).getFlag().getCode() != -1;
    }

    public final boolean isUnknownCallsActive() {
        return settings.a(new SettingKey("UnknownCalls")).getFlag().getCode() != -1;
    }

    public final SettingFlag getCompletedCallsFlag() {
        return settings.a(new SettingKey("CompletedCalls")).getFlag();
    }

    public final void setTutorialsEnabled(boolean enabled) {
        SettingItem item = settings.a(new SettingKey("tutorials"));
        if (item != null) {
            item.setEnabled(enabled);
        }
        saveSettings();
    }

    public final String getFlagLabel(SettingFlag flag) {
        // Passes this handler's context to SettingFlag.getLabel together with the flag.
        return SettingFlag.getLabel(context, flag);
    }

    public final SettingFlag getDismissedCallsFlag() {
        return settings.a(new SettingKey("DismissedCalls")).getFlag();
    }

    public final void addFlags(SettingKey key, SettingFlag... flags) {
        // The key must name a stored item. All given flags are added to its set, and nothing is
        // saved.
        settings.a(key).a(flags);
    }

    /**
     * The flag is removed by its code. An emptied set is refilled with -1 so it is never
     * empty. Nothing is saved here.
     */
    public final void removeFlag(SettingKey key, SettingFlag flag) {
        // Example: a set holding only 1 holds only -1 after removing flag 1. A set holding 1 and 4
        // keeps just 4.
        FlagSet flags = settings.a(key).a();
        flags.remove(Integer.valueOf(flag.getCode()));
        if (flags.isEmpty()) {
            flags.a(new SettingFlag(-1));
        }
    }

}
