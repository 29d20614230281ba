/*
 * Sends explicit broadcasts to every receiver, in this or other apps, that matches an action. The
 * default route serialises the current priority state and package record to JSON, encrypts it with
 * a run-time key and a fresh random IV, and sends it under two action names; the other route sends
 * the account id, the caller's tag and a string got by reflection on the context, restricted to
 * apps holding ID_PERMISSION. sendToReceivers addresses each matching receiver in turn. The static
 * initializer sets the shared values that decryptString and decodeFromTable use.
 */
package ad.mopub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.util.crypt.EncryptionPool;

import java.security.SecureRandom;
import java.util.List;

/**
 * Broadcasts priority and id changes to the receivers of other apps.
 */

public class ScreenPriorityNotifier {
    public final static String TAG = ScreenPriorityNotifier.class.getSimpleName();
    /** The signature permission (manifest) that a receiver of the account id must hold. */
    public final static String ID_PERMISSION = "com.galrifen.bluelight.permission.RECEIVE_ID";

    /**
     * Takes the default route: tag and action are passed as null, so only the encrypted broadcasts
     * go out, and from is only logged.
     */
    public ScreenPriorityNotifier(Context context, String from) {
        DebugLog.debug(TAG, "from = ".concat(String.valueOf(from)));
        // Build the Pacemaker bundle
        broadcastPriority(context, null, null, true);
    }

    public ScreenPriorityNotifier(Context context, String tag, String action) {
        DebugLog.debug(TAG, "from 2 tag = " + tag + ", action = " + action);
        // Takes the id route: a non-null action yields one broadcast under that action, a null
        // action yields two under the fixed id actions.
        broadcastPriority(context, tag, action, false);

    }
    
    /**
     * Builds the intents and broadcasts them; the default route sends an encrypted payload.
     */
    public static void broadcastPriority(Context context, String tag, String action, boolean defaultRoute) {


        // Every throwable, the checked ones from reflection included, reaches the outer catch and
        // leaves unchecked through sneakyThrow, so no throws clause is needed.
        try {
            DebugLog.info(TAG, "*****************Broadcasting prio change********************");

            if (defaultRoute) {
                // Both objects are read from the application instance at send time, so each
                // broadcast carries the state current at that moment.
                InitializedAppsReply screenPrio = CalldoradoApplication.getInstance(context).getPriorityState().getScreenPrio();
                PackageRecord packageRecord = CalldoradoApplication.getInstance(context).getConfigs().getPackageConfig().getPackageRecord();

                // The bundle pairs the priority state with the package record and is turned into
                // JSON text before encryption.
                ItemBundle bundle = new ItemBundle();
                bundle.setSpmItem(screenPrio);
                bundle.setPiItem(packageRecord);

                // A new 16-byte IV for every broadcast; it is sent unencrypted in the _2 extra
                // beside the payload.
                SecureRandom secureRandom = new SecureRandom();
                byte iv[] = new byte[16];
                secureRandom.nextBytes(iv);

                // The key string and the seed string are both built at run time by decryptString;
                // intern() returns the pooled instance of each.
                String aesKey = decryptString(TextUtils.getTrimmedLength("") + 24,
                        (ViewConfiguration.getEdgeSlop() >> 16) + 192,
                        !PixelFormat.formatHasAlpha(0),
                        3 - ExpandableListView.getPackedPositionType(0L),
                        "").intern();

                String seedKey =    decryptString(24 - KeyEvent.getDeadChar(0, 0),
                        TextUtils.indexOf("", '0') + 187,
                        URLUtil.isContentUrl("content:"),
                        2 - TextUtils.indexOf("", '0'),
                        "").intern();


                // The cipher takes the key string, the seed as default-charset bytes and the IV;
                // the JSON text is encrypted as default-charset bytes.
                byte[] encryptedPayload = EncryptionPool.getCipher(aesKey, seedKey.getBytes(), iv, null).encrypt(ItemBundle.toJson(bundle).toString().getBytes());


                // The same payload, IV and device value go out twice, under two action names, once
                // with prefixed extra keys and once with unprefixed ones; neither send passes a
                // permission.
                Intent pacemakerIntent = new Intent("com.calldorado.android.intent.PACEMAKER");
                pacemakerIntent.putExtra("CALLDORADO_PACKAGES_EXTRA", encryptedPayload);
                pacemakerIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_2", iv);
                pacemakerIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_3", CalldoradoApplication.getInstance(context).getConfigs().getDeviceConfig().getPacemakerValue());

                sendToReceivers(context, pacemakerIntent);

                Intent pacemakerIntentWL = new Intent("PACEMAKER");
                pacemakerIntentWL.putExtra("PACKAGES_EXTRA", encryptedPayload);
                pacemakerIntentWL.putExtra("PACKAGES_EXTRA_2", iv);
                pacemakerIntentWL.putExtra("PACKAGES_EXTRA_3", CalldoradoApplication.getInstance(context).getConfigs().getDeviceConfig().getPacemakerValue());

                sendToReceivers(context, pacemakerIntentWL);
                // The default route ends here; tag and action play no part in it.
                return;

            }
            // Id route: every intent built below carries the account id in both _4 keys and the
            // tag in both _5 keys.
            Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
            // Send the tag with the given action
            if (action != null) {
                Intent changeTabIntent = new Intent(action);
                changeTabIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_4",  configs.getAccountConfig().getCdoId());
                changeTabIntent.putExtra("PACKAGES_EXTRA_4",  configs.getAccountConfig().getCdoId());
                changeTabIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", tag);
                changeTabIntent.putExtra("PACKAGES_EXTRA_5", tag);
                // counter and index are updated with modulo-128 steps at several points of this
                // route.
                int step = index + 9;
                counter = step % 128;
                int parity = step % 2;
                String extraSix;
                try {
                    // The _6 extra is the string returned by a no-argument method invoked on the
                    // context; class and method names are decoded from keyTable by
                    // decodeFromTable, with seed & 7 as start for the class name.
                    byte shift = (byte) (seed & 7);
                    byte tableByte = (byte) keyTable[38];
                    Class<?> targetClass = Class.forName(decodeFromTable(shift, tableByte, (byte) tableByte));
                    byte nameStart = (byte) keyTable[38];
                    byte nameEnd = (byte) (nameStart + 1);
                    extraSix = (String) targetClass.getMethod(decodeFromTable(nameStart, nameEnd, (byte) nameEnd), null).invoke(context, null);
                } catch (Throwable e) {
                    // Reflection wraps failures of the invoked method in
                    // InvocationTargetException; rethrowing the cause passes the original
                    // throwable up to the outer catch.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                changeTabIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", extraSix);
                int secondStep = index + 39;
                counter = secondStep % 128;
                int secondParity = secondStep % 2;
                String extraSixWl;
                try {
                    byte shift = (byte) (seed & 7);
                    byte tableByte = (byte) keyTable[38];
                    Class<?> targetClass = Class.forName(decodeFromTable(shift, tableByte, (byte) tableByte));
                    byte nameStart = (byte) keyTable[38];
                    byte nameEnd = (byte) (nameStart + 1);
                    // The same lookup runs again for the unprefixed _6 key rather than reusing the
                    // first result.
                    extraSixWl = (String) targetClass.getMethod(decodeFromTable(nameStart, nameEnd, (byte) nameEnd), null).invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                changeTabIntent.putExtra("PACKAGES_EXTRA_6", extraSixWl);
                // Sent with ID_PERMISSION, so only receivers whose apps hold that permission get
                // the id; the route then returns.
                sendToReceivers(context, changeTabIntent, ID_PERMISSION);
                return;
            }

            // Without an action the id goes out twice, under two fixed action names, each intent
            // with the same six extras.
            Intent changeTabIntent = new Intent("com.calldorado.android.intent.CDOID");
            changeTabIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_4", configs.getAccountConfig().getCdoId());
            changeTabIntent.putExtra("PACKAGES_EXTRA_4", configs.getAccountConfig().getCdoId());
            changeTabIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_5", tag);
            changeTabIntent.putExtra("PACKAGES_EXTRA_5", tag);
            String cdoIdExtraSix;
            try {
                byte shift = (byte) (seed & 7);
                byte tableByte = (byte) keyTable[38];
                Class<?> targetClass = Class.forName(decodeFromTable(shift, tableByte, (byte) tableByte));
                byte nameStart = (byte) keyTable[38];
                byte nameEnd = (byte) (nameStart + 1);
                cdoIdExtraSix = (String) targetClass.getMethod(decodeFromTable(nameStart, nameEnd, (byte) nameEnd), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            changeTabIntent.putExtra("CALLDORADO_PACKAGES_EXTRA_6", cdoIdExtraSix);
            String cdoIdExtraSixWl;
            try {
                byte shift = (byte) (seed & 7);
                byte tableByte = (byte) keyTable[38];
                Class<?> targetClass = Class.forName(decodeFromTable(shift, tableByte, (byte) tableByte));
                byte nameStart = (byte) keyTable[38];
                byte nameEnd = (byte) (nameStart + 1);
                cdoIdExtraSixWl = (String) targetClass.getMethod(decodeFromTable(nameStart, nameEnd, (byte) nameEnd), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            changeTabIntent.putExtra("PACKAGES_EXTRA_6", cdoIdExtraSixWl);
            sendToReceivers(context, changeTabIntent, ID_PERMISSION);

            // Second fixed action; its extras are filled in the same way as the first one's.
            Intent changeTabIntentWL = new Intent("WHITELABEL_ID");
            changeTabIntentWL.putExtra("CALLDORADO_PACKAGES_EXTRA_4", configs.getAccountConfig().getCdoId());
            changeTabIntentWL.putExtra("PACKAGES_EXTRA_4", configs.getAccountConfig().getCdoId());
            changeTabIntentWL.putExtra("CALLDORADO_PACKAGES_EXTRA_5", tag);
            changeTabIntentWL.putExtra("PACKAGES_EXTRA_5", tag);
            String whitelabelExtraSix;
            try {
                byte shift = (byte) (seed & 7);
                byte tableByte = (byte) keyTable[38];
                Class<?> targetClass = Class.forName(decodeFromTable(shift, tableByte, (byte) tableByte));
                byte nameStart = (byte) keyTable[38];
                byte nameEnd = (byte) (nameStart + 1);
                whitelabelExtraSix = (String) targetClass.getMethod(decodeFromTable(nameStart, nameEnd, (byte) nameEnd), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            changeTabIntentWL.putExtra("CALLDORADO_PACKAGES_EXTRA_6", whitelabelExtraSix);
            int step = counter + 97;
            index = step % 128;
            int parity = step % 2;
            String whitelabelExtraSixWl;
            try {
                byte shift = (byte) (seed & 7);
                byte tableByte = (byte) keyTable[38];
                Class<?> targetClass = Class.forName(decodeFromTable(shift, tableByte, (byte) tableByte));
                byte nameStart = (byte) keyTable[38];
                byte nameEnd = (byte) (nameStart + 1);
                whitelabelExtraSixWl = (String) targetClass.getMethod(decodeFromTable(nameStart, nameEnd, (byte) nameEnd), null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            changeTabIntentWL.putExtra("PACKAGES_EXTRA_6", whitelabelExtraSixWl);
            // Like the first id send, this one is restricted to apps holding ID_PERMISSION.
            sendToReceivers(context, changeTabIntentWL, ID_PERMISSION);
        } catch (Throwable thrown) {
            // sneakyThrow's unchecked cast lets the original throwable leave unwrapped, checked
            // exceptions included.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends the intent explicitly to every matching broadcast receiver.
     */
    public static void sendToReceivers(Context context, Intent intent) {
        // A null permission puts no restriction on which receiving apps get the intent.
        sendToReceivers(context, intent, null);
    }

    /**
     * As above; with a permission, only receivers of apps that hold it get the intent.
     */
    public static void sendToReceivers(Context context, Intent intent, String receiverPermission) {
        int step = index + 53;
        counter = step % 128;
        int parity = step % 2;
        PackageManager packageManager = context.getPackageManager();
        int fallback = 0;
        // Receivers are found by resolving the intent against installed packages with default
        // flags; on current platform versions the result holds only packages visible to this app.
        List<ResolveInfo> receiverMatches = packageManager.queryBroadcastReceivers(intent, 0);
        if (receiverMatches != null) {
            DebugLog.debug(TAG, "receiverMatches=" + receiverMatches.size());
            DebugLog.debug(TAG, "intent=" + intent.toString());
            for (ResolveInfo resolveInfo : receiverMatches) {
                DebugLog.debug(TAG, "resolveInfo=" + resolveInfo.toString());
                // Each send is explicit: the component is set to the matched receiver, so the
                // caller's intent is changed and afterwards names the last receiver.
                intent.setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,   resolveInfo.activityInfo.name));
                // With a permission, delivery happens only if the receiving app holds it.
                context.sendBroadcast(intent, receiverPermission);
            }
        }
        int exitStep = index + 115;
        counter = exitStep % 128;
        if ((exitStep % 2 == 0 ? 1 : fallback) != 1) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }

    }

    /**
     * Subtracted from every character decryptString builds; initShift sets it to 99.
     */
    public static int charOffset;
    /**
     * counter and index are rewritten with modulo-128 steps by several of the static methods, and
     * their parities choose branches in the static initializer, initKeyTable and decodeFromTable.
     */
    public static int counter = 1;
    /**
     * The byte source that decodeFromTable reads from; initKeyTable assigns it in both branches.
     */
    public static byte[] keyTable;
    public static int index;
    /**
     * Set by initKeyTable; its low three bits give the start of the class-name decodes.
     */
    public static int seed;

    static {
        // Order matters: charOffset, keyTable and seed are all set here, before any static method
        // of the class can run.
        seed = 0;
        initShift();

        initKeyTable();
        // With counter left at 73 by initKeyTable, step is 170 and index becomes 42.
        int step = counter + 97;
        index = step % 128;
        if ((step % 2 != 0 ? 21 : 45) != 45) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public static void initShift() {
        charOffset = 99;
    }

    public static void initKeyTable() {
        // At class load index is still 0, so step is 73, which is odd: the else branch runs and
        // seed becomes 81.
        int step = index + 73;
        counter = step % 128;
        if ((step % 2 == 0 ? 49 : 16) != 16) {
            keyTable = new byte[]{};
            seed = 87;
        } else {
            keyTable = new byte[]{};
            seed = 81;
        }
        int exitStep = index + 95;
        counter = exitStep % 128;
        if ((exitStep % 2 == 0 ? 83 : 81) != 81) {
            try {
                int length = ((Object[]) null).length;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Builds count characters: each source character is shifted by offset minus charOffset, the
     * array is then rotated left by rotation places, and it is reversed last if requested. The
     * source must hold at least count characters; with a null source only count 0 succeeds.
     */
    public static String decryptString(int count, int offset, boolean reverse, int rotation, String source) {
        Object data = source;
        if (source != null) {
            int step = index + 103;
            counter = step % 128;
            int parity = step % 2;
            data = source.toCharArray();
        }
        char[] input = (char[]) data;
        char[] output = new char[count];
        for (int pos = 0; (pos < count ? 1 : 0) == 1; pos++) {
            // char arithmetic wraps modulo 65536; with offset 100 and charOffset 99, 'a' (97)
            // becomes 'b' (98).
            output[pos] = (char) (input[pos] + offset);
            output[pos] -= charOffset;
        }
        if (rotation > 0) {
            int step = index + 27;
            counter = step % 128;
            int parity = step % 2;
            char[] copy = new char[count];
            System.arraycopy(output, 0, copy, 0, count);
            // Left rotation: count 4 and rotation 1 turn abcd into bcda; rotation above count
            // makes arraycopy throw.
            int tail = count - rotation;
            System.arraycopy(copy, 0, output, tail, rotation);
            System.arraycopy(copy, rotation, output, 0, tail);
        }
        if (reverse) {
            char[] reversed = new char[count];
            // Reading output from its end fills reversed back to front, so bcda becomes adcb.
            for (int pos = 0; (pos < count ? 0 : 1) == 0; pos++) {
                reversed[pos] = output[count - pos - 1];
            }
            output = reversed;
        }
        String result = new String(output);
        int step = counter + 103;
        index = step % 128;
        int parity = step % 2;
        return result;
    }

    // Builds a string from the byte table, starting at the given positions.
    public static String decodeFromTable(int start, short first, short second) {
        // The parity of counter + 83 picks one of two formulas for the first byte, the result
        // length and the table start; with counter 1 the sum is 84, which is even, so the first
        // formula applies.
        int step = counter + 83;
        index = step % 128;
        int parity = step % 2;
        int fallback = 0;
        int pos = -1;
        byte[] bytes;
        int tableIndex;
        int value;
        int last;
        byte[] table;
        if ((parity != 0 ? 0 : 1) != 0) {
            value = first * 6 + 97;
            // In this branch the result holds size bytes, since last is size - 1; second 2 gives
            // size 5.
            int size = 23 - second * 9;
            table = ScreenPriorityNotifier.keyTable;
            tableIndex = 25 - start * 22;
            bytes = new byte[size];
            last = size - 1;
            if (table == null) {
                value = tableIndex + -last - 8;
                pos = -1;
            }
        } else {
            value = 96 % first + 117;
            int size = 8 % (26 / second);
            table = ScreenPriorityNotifier.keyTable;
            tableIndex = 40 >> 1 - start;
            bytes = new byte[size];
            last = size + 51;
            if ((table == null ? 0 : 1) == 0) {
                value = tableIndex + -last - 8;
                pos = -1;
            }
        }
        while (true) {
            pos++;
            bytes[pos] = (byte) value;
            tableIndex++;
            if (pos == last) {
                // The hibyte constructor with 0 turns each byte into the char with the same low
                // eight bits.
                String result = new String(bytes, 0);
                int exitStep = counter + 105;
                index = exitStep % 128;
                if ((exitStep % 2 == 0 ? 1 : fallback) != 0) {
                    return result;
                }
                try {
                    ((ScreenPriorityNotifier) null).superHashCode();
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Each next byte is the previous value minus the next table byte minus 8, narrowed
            // when stored; value 100 and table byte 2 give 90.
            value = value + -table[tableIndex] - 8;
        }
    }

    /**
     * The cast to the inferred type T is unchecked, so a checked throwable is thrown undeclared;
     * the method never returns, and callers write throw only for flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Object's hash code reached through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
