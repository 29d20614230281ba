/*
 * Handles the PRIORITY broadcast in the receiver chain. An intent carrying both "clid" and "spid"
 * updates the legacy spid in the application's PriorityState and sends a notification when it
 * changes. Any other PRIORITY intent goes to applySettings, which acts only when the intent's
 * package equals the result of a reflective no-argument call on the context. Settings extras are
 * merged over the current client settings. A real change is saved, a session counter is
 * incremented and a notification is sent. Unmatched actions pass to the next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;
import ad.mopub.PriorityState;
import ad.mopub.ReplyNotifier;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.ui.settings.data_models.Setting;
import com.calldorado.ui.settings.data_models.SettingFlag;

public class PriorityHandler extends ReceiverChainHandler {

    public static final String tag = PriorityHandler.class.getSimpleName();
    /**
     * Set by initTable in the static block before decodeString can run; index 38 is read as a
     * decode argument throughout this class.
     */
    public static byte[] scrambleTable = null;
    public static int key = 0;

    static {
        initTable();
    }

    public PriorityHandler(Context context) {
        super(context);
    }

    @Override
    public final void handle(Intent intent) {
        if (intent.getAction().equals("com.calldorado.android.intent.PRIORITY")) {
            DebugLog.debug(tag, " processing intent ...");
            this.intent = intent;
            processReply();
        } else {
            if (next != null) {
                next.handle(intent);
            }
        }
    }

    // Intents carrying both a client id and a screen provider id update the priority; all others carry settings.
    private void processReply() {

        // Lacking either extra sends the intent to applySettings, so a settings intent must not
        // carry both "clid" and "spid".
        if (intent == null ||
                intent.getStringExtra("clid") == null ||
                intent.getStringExtra("spid") == null) {
            applySettings(context, intent);
        } else {
            String priorityId = intent.getStringExtra("spid");
            if (priorityId != null) {
                // A stored null spid is treated as "0", so an incoming "0" with nothing stored
                // changes nothing and sends nothing.
                String oldSpid = "0";
                PriorityState state = app.getPriorityState();
                if (state.getLegacySpid() != null) {
                    oldSpid = state.getLegacySpid();
                }
                String spid = app.getPriorityState().getLegacySpid();

                // Example: with "12" stored, an incoming "12" does nothing, while "15" stores "15"
                // and notifies once. Both tests compare against the stored value, so the second
                // matters only when it is null.
                if (!oldSpid.equals(priorityId) && !priorityId.equals(spid)) {
                    app.getPriorityState().setLegacySpid(priorityId);

                    new ReplyNotifier();
                    ReplyNotifier.sendNotification(context, tag);
                }
            }
        }
    }

    public static void applySettings(Context context, Intent calldoradoIntent) {

        // getPackage gives the explicit target package set on the intent, or null. A null package,
        // like null configs, skips straight to the final log.
        String packagename = calldoradoIntent.getPackage();

        Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
        if (packagename != null && configs != null) {


            Object packageName;
            try {
                // base is scrambleTable[38]. The class name is decoded with start base, indexKey
                // base+1 and lengthKey base.
                byte base = (byte) scrambleTable[38];
                Class<?> cls = Class.forName(decodeString(base, (byte) (base + 1), (byte) scrambleTable[38]));
                // key is 213, so 213 & 3 = 1, which gives a 23 - 1*9 = 14 byte method name.
                byte methodKey = (byte) (key & 3);
                byte methodBase = (byte) scrambleTable[38];
                packageName = cls.getMethod(decodeString(methodKey, methodBase, (byte) (methodBase + 1)), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e);
            }

            // Only an intent whose package equals the reflective result may change settings; any
            // other is just logged below.
            if (packagename.equals(packageName)) {

                Setting oldSettings = configs.getClientConfig().getSettings();


                // Each extra falls back to the current value, so an intent carrying only "redial"
                // changes that flag and leaves the other nine as they were.
                boolean redial = calldoradoIntent.getBooleanExtra("redial", oldSettings.isRedial());
                boolean redialAllowCallerId = calldoradoIntent.getBooleanExtra("redial_in_contacts", oldSettings.isRedialInContacts());
                boolean missedCall = calldoradoIntent.getBooleanExtra("missed_call", oldSettings.isMissedCall());
                boolean missedCallAllowCallerId = calldoradoIntent.getBooleanExtra("missed_call_in_contacts", oldSettings.isMissedCallInContacts());
                boolean completedCall = calldoradoIntent.getBooleanExtra("completed_call", oldSettings.isCompletedCall());
                boolean completedCallAllowCallerId = calldoradoIntent.getBooleanExtra("completed_call_in_contacts", oldSettings.isCompletedCallInContacts());
                boolean unknownCaller = calldoradoIntent.getBooleanExtra("unknown_caller", oldSettings.isUnknownCaller());
                boolean location = calldoradoIntent.getBooleanExtra("location_enabled", oldSettings.isLocationEnabled());
                boolean tutorials = calldoradoIntent.getBooleanExtra("tutorials_enabled", oldSettings.isTutorialsEnabled());
                boolean notifications = calldoradoIntent.getBooleanExtra("notifications_enabled", oldSettings.isNotificationsEnabled());

                // Arguments follow the Setting constructor's order: each call type with its
                // in-contacts flag, then unknown caller, location, tutorials and notifications.
                // Swapping two would save values in the wrong slots without any error.
                Setting newSettings = new Setting(
                        redial, redialAllowCallerId,
                        missedCall, missedCallAllowCallerId,
                        completedCall, completedCallAllowCallerId,
                        unknownCaller, location, tutorials, notifications);
                // Saving, the counter and the notification happen only when at least one of the
                // ten flags differs; both settings are logged either way.
                boolean changes = settingsChanged(oldSettings, newSettings);
                if (changes) {
                    configs.getClientConfig().setSettings(
                            newSettings,

                            new SettingFlag(3));
                    // Read-increment-write, so each intent that changes settings adds exactly one.
                    configs.getSessionConfig().setSettingsChangeCount(configs.getSessionConfig().getSettingsChangeCount() + 1);
                    new ReplyNotifier();
                    ReplyNotifier.sendNotification(context, tag);
                }
                DebugLog.debug(tag, "New settings from dev: " + newSettings.toString());
                DebugLog.debug(tag, "Current settings: " + oldSettings.toString());
            }
        }
        // This log runs on every call, matched or not, and repeats the reflective lookup. A
        // failure there propagates even when packagename was null.
        String str = tag;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Packagename from intent: ");
        stringBuilder.append(packagename);
        stringBuilder.append(", current context packagename: ");

        String contextPackageName;
        try {
            byte base = (byte) scrambleTable[38];
            Class<?> cls = Class.forName(decodeString(base, (byte) (base + 1), (byte) scrambleTable[38]));
            byte methodKey = (byte) (3 & key);
            byte methodBase = (byte) scrambleTable[38];
            contextPackageName = (String) cls.getMethod(decodeString(methodKey, methodBase, (byte) (methodBase + 1)), null).invoke(context, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }

        stringBuilder.append(contextPackageName);

        DebugLog.debug(str, stringBuilder.toString());
    }

    /**
     * Compares the ten flags pair by pair; comparing their String.valueOf forms gives the same
     * result as comparing the booleans. Any differing pair makes the result true. Example: only
     * location going from true to false yields true, and identical settings yield false.
     */
    public static boolean settingsChanged(Setting oldSettings, Setting newSettings) {

        boolean changes = !(String.valueOf(oldSettings.isCompletedCall()).equals(String.valueOf(newSettings.isCompletedCall())) &&
                String.valueOf(oldSettings.isCompletedCallInContacts()).equals(String.valueOf(newSettings.isCompletedCallInContacts())) &&
                String.valueOf(oldSettings.isLocationEnabled()).equals(String.valueOf(newSettings.isLocationEnabled())) &&
                String.valueOf(oldSettings.isMissedCall()).equals(String.valueOf(newSettings.isMissedCall())) &&
                String.valueOf(oldSettings.isMissedCallInContacts()).equals(String.valueOf(newSettings.isMissedCallInContacts())) &&
                String.valueOf(oldSettings.isRedial()).equals(String.valueOf(newSettings.isRedial())) &&
                String.valueOf(oldSettings.isRedialInContacts()).equals(String.valueOf(newSettings.isRedialInContacts())) &&
                String.valueOf(oldSettings.isUnknownCaller()).equals(String.valueOf(newSettings.isUnknownCaller())) &&
                String.valueOf(oldSettings.isTutorialsEnabled()).equals(String.valueOf(newSettings.isTutorialsEnabled())) &&
                String.valueOf(oldSettings.isNotificationsEnabled()).equals(String.valueOf(newSettings.isNotificationsEnabled())));

        DebugLog.debug(tag, "Changes detected = " + changes);

        return changes;
    }

    // Decodes an obfuscated string from the scramble table.
    public static String decodeString(int start, byte indexKey, short lengthKey) {
        int length = 23 - lengthKey * 9;
        int index = 26 - indexKey * 22;
        int value = start * 6 + 97;
        byte[] table = scrambleTable;
        byte[] byteBuffer = new byte[length];
        int last = length - 1;
        int pos;
        if (table == null) {
            index++;
            value = last + value - 8;
            pos = 0;
        } else {
            pos = 0;
        }

        while (true) {
            byteBuffer[pos] = (byte) value;
            if (pos == last) {
                return new String(byteBuffer, 0);
            }
            pos++;
            byte step = table[index];
            index++;
            value = value + step - 8;
        }
    }

    /**
     * Called only from the static block, which orders it before any decodeString use.
     */
    public static void initTable() {
        scrambleTable = new byte[]{51, 22, 4, -71, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27,
                4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        key = 213;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
