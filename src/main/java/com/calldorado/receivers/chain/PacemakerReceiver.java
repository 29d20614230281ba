/*
 * Consumes PACEMAKER broadcasts sent by other SDK instances and skips any whose sender clid equals
 * this app's clid. For other senders, it refreshes the sender's PackageEntry timestamp, then
 * decrypts the payload extra with DecryptionPool and the IV extra. The result is parsed as JSON
 * into an ItemBundle. Its screen-priority reply and package record are applied only when newer
 * than what is stored. decryptString rebuilds the decryptor's arguments using xorKey, and
 * buildName assembles reflection names from keyBytes. stateA and stateB are static counters that
 * nearly every method updates modulo 128, and several branches depend on their parity.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.AppPriority;
import ad.mopub.CharShuffler;
import ad.mopub.DebugLog;
import ad.mopub.InitializedAppsReply;
import ad.mopub.ItemBundle;
import ad.mopub.PackageEntry;
import ad.mopub.PackageRecord;
import ad.mopub.PriorityState;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.ui.settings.data_models.SettingFlag;
import com.calldorado.util.crypt.DecryptionPool;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PacemakerReceiver extends ReceiverChainHandler
{
    public static final String logTag = PacemakerReceiver.class.getSimpleName();
    /**
     * Key passed to CharShuffler.shuffle, also multiplied into each character's mask in
     * decryptString. initKey assigns it.
     */
    public static long xorKey;
    /**
     * Delta table read by buildName. The reflection code in applyPackageSettings indexes it to
     * seed buildName.
     */
    public static byte[] keyBytes = null;
    /**
     * Masked with & 7 in applyPackageSettings to seed the method name. initTables sets it to 25,
     * and 25 & 7 = 1.
     */
    public static int keyShift = 0;
    /**
     * Counter updated as the other counter plus a constant, modulo 128, so it always stays in
     * 0..127.
     */
    public static int stateA = 0;
    public static int stateB = 1;

    /**
     * Order matters, because initTables reads and writes the counters. Starting from stateA 0 and
     * stateB 1, initTables leaves stateA 6 and stateB 21, and this block then sets stateB to
     * (6+93)%128 = 99.
     */
    static
    {
        initKey();
        initTables();
        int i = stateA + 93;
        stateB = i % 128;
    }

    public PacemakerReceiver(Context context)
    {
        super(context);
    }

    /**
     * Shuffles the characters with xorKey. From index 4 onward, each character is XORed with one
     * of the first four characters and with (index-4)*xorKey. The first four are dropped, so n
     * input chars yield n-4 output chars.
     */
    public static String decryptString(String str)
    {
        Object source = str;
        int i = stateA + 9;
        stateB = i % 128;

        // A null input leaves the block before toCharArray, so source stays null.
        toChars:
        {
            if (i % 2 == 0)
            {
                ((PacemakerReceiver) null).superHashCode();

                if (str == null)
                {
                    break toChars;
                }
            }
            else if (str == null)
            {
                break toChars;
            }

            int j = stateB + 31;
            stateA = j % 128;

            if (j % 2 != 0)
            {
                source = str.toCharArray();
                int k = 80 / 0;
            }
            else
            {
                source = str.toCharArray();
            }
        }

        char[] chars = (char[]) source;
        char[] caraarray = CharShuffler.shuffle(xorKey, chars);
        int j = stateB + 77;
        stateA = j % 128;

        // The first four characters seed the XOR for the rest
        for (int index = 4; index < caraarray.length; index++)
        {
            int k = stateA + 79;
            stateB = k % 128;
            // Index 5, for example, is XORed with the character at index 1 and with xorKey*1. The
            // cast to char keeps only the low 16 bits of the long product.
            caraarray[index] = (char) (caraarray[index] ^ caraarray[index % 4] ^ (index - 4) * xorKey);
        }

        // Skips the four seed characters that were used only as masks.
        return new String(caraarray, 4, caraarray.length - 4);
    }

    @Override
    public final void handle(Intent intent)
    {
        boolean flag;

        // flag is false only for the fully qualified action. In that case the handler proceeds
        // directly.
        if (intent.getAction().equals("com.calldorado.android.intent.PACEMAKER"))
        {
            flag = false;
        }
        else
        {
            flag = true;
        }

        if (flag)
        {
            int i = stateB + 39;
            stateA = i % 128;

            // A bare "PACEMAKER" action is also accepted. Every other action goes to next.
            if (!intent.getAction().equals("PACEMAKER"))
            {
                if (next != null)
                {
                    next.handle(intent);
                }

                return;
            }
        }

        DebugLog.debug(logTag, " processing intent ...");
        this.intent = intent;
        // Each extra is first read under its CALLDORADO_-prefixed key, then under the unprefixed
        // key when that is null.
        byte[] encryptedPayload = intent.getExtras().getByteArray("CALLDORADO_PACKAGES_EXTRA");

        if (encryptedPayload == null)
        {
            encryptedPayload = this.intent.getExtras().getByteArray("PACKAGES_EXTRA");
        }

        byte[] iv = this.intent.getExtras().getByteArray("CALLDORADO_PACKAGES_EXTRA_2");

        if (iv == null)
        {
            int i = stateB + 31;
            stateA = i % 128;

            if ((i % 2 != 0 ? 1 : 0) != 1)
            {
                iv = this.intent.getExtras().getByteArray("PACKAGES_EXTRA_2");
            }
            else
            {
                iv = this.intent.getExtras().getByteArray("PACKAGES_EXTRA_2");
                Object aobj[] = null;
                int j = aobj.length;
            }
        }

        String senderClid = this.intent.getStringExtra("CALLDORADO_PACKAGES_EXTRA_3");

        if (senderClid == null)
        {
            int j = stateB + 1;
            stateA = j % 128;

            if (j % 2 != 0)
            {
                senderClid = this.intent.getStringExtra("PACKAGES_EXTRA_3");
            }
            else
            {
                senderClid = this.intent.getStringExtra("PACKAGES_EXTRA_3");
            }
        }

        Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
        DebugLog.info(logTag, (new StringBuilder("Broadcast received from clid: ")).append(senderClid).toString());

        // Broadcasts carrying this app's own clid stop here, before any stored state changes.
        if (senderClid != null && senderClid.equals(configs.getClientConfig().getClid()))
        {
            DebugLog.info(logTag, "Broadcast received from self...returning");
            return;
        }

        PackageRecord packagerecord = configs.getPackageConfig().getPackageRecord();

        if (packagerecord != null)
        {
            // The sender's entry gets the current time, and the record is saved back so the
            // timestamp persists.
            PackageEntry packageentry = packagerecord.findEntry(senderClid);

            if (packageentry != null)
            {
                int j = stateB + 113;
                stateA = j % 128;
                packageentry.setTimestamp(System.currentTimeMillis());
                configs.getPackageConfig().setPackageRecord(packagerecord);
            }
        }

        String rawJson = null;
        try
        {
            // The decryptor is built from two decryptString results and the IV extra. A null
            // result leaves rawJson null, and the rest of the method is skipped.
            byte decrypted[] = DecryptionPool.getDecryptor(decryptString("").intern(), decryptString("").intern().getBytes(), iv, null).decrypt(encryptedPayload);

            if (decrypted != null)
            {
                // The UTF-8 decode comes from a String constructor that declares the checked
                // UnsupportedEncodingException, which is the one exception caught here.
                rawJson = new String(decrypted, 0, decrypted.length, "UTF-8");
            }

            int j = stateB + 33;
            stateA = j % 128;
        }
        catch (UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
        }

        if (rawJson != null)
        {
            DebugLog.debug(logTag, (new StringBuilder("rawJsonStr")).append(rawJson).toString());
            JSONObject jsonobject = null;

            try
            {
                // A parse failure is printed and leaves jsonobject null, so nothing below runs.
                jsonobject = new JSONObject(rawJson);
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }

            if (jsonobject != null)
            {
                CalldoradoApplication calldoradoapplication = CalldoradoApplication.getInstance(context);
                ItemBundle itembundle = ItemBundle.fromJson(jsonobject);
                // The screen-priority reply is applied before the package record is considered.
                applyPackageSettings(calldoradoapplication, itembundle.getSpmItem());
                PackageRecord receivedRecord = itembundle.getPiItem();

                if (receivedRecord != null)
                {
                    PackageRecord storedRecord = calldoradoapplication.getConfigs().getPackageConfig().getPackageRecord();

                    // Replaces the stored record only when none exists or the received created
                    // date is strictly later. Equal dates keep the stored record.
                    if (storedRecord == null || receivedRecord.getCreatedDate().after(storedRecord.getCreatedDate()))
                    {
                        calldoradoapplication.getConfigs().getPackageConfig().setPackageRecord(receivedRecord);
                    }
                }
            }
        }
    }

    /**
     * Ignores a null reply. Adopts the reply as the screen priority only when none is stored or
     * its timestamp is strictly later. Then, for each listed app, it flags a matching package name
     * and records the first app as the priority identifier.
     */
    public final void applyPackageSettings(CalldoradoApplication calldoradoapplication, InitializedAppsReply initializedappsreply)
    {
        try
        {
            int i = stateA + 1;
            stateB = i % 128;

            if (initializedappsreply == null)
            {
                return;
            }

            PriorityState prioritystate = calldoradoapplication.getPriorityState();

            if (prioritystate.getScreenPrio() != null)
            {
                int j = stateB + 19;
                stateA = j % 128;

                if (!initializedappsreply.getTimestamp().after(prioritystate.getScreenPrio().getTimestamp()))
                {
                    return;
                }
            }

            calldoradoapplication.getPriorityState().setScreenPrio(initializedappsreply);
            int position = 0;

            for (AppPriority apppriority : initializedappsreply.getApps())
            {
                Context ownerContext = this.context;
                int j = stateA + 113;
                stateB = j % 128;
                String resolvedName;

                // Resolves the name through reflection using the decoded table
                try
                {
                    // The class and method names come from buildName, and the method is invoked
                    // with no arguments on the receiver's context. The resulting String is
                    // compared with each app's package name.
                    byte tableByte = keyBytes[38];
                    Class<?> resolvedClass = Class.forName(buildName(tableByte, (byte) (tableByte + 1), keyBytes[38]));
                    byte shift = (byte) (keyShift & 7);
                    byte nextByte = keyBytes[38];
                    resolvedName = (String) resolvedClass.getMethod(buildName(shift, nextByte, (byte) (nextByte + 1)), (Class<?>[]) null).invoke(ownerContext, (Object[]) null);
                }
                catch (Throwable throwable)
                {
                    // Surfaces the invoked method's original exception rather than the reflection
                    // wrapper.
                    Throwable cause = throwable.getCause();

                    if (cause != null)
                    {
                        throw cause;
                    }

                    throw throwable;
                }

                // The comparison ignores case. A match sets the app's setting key to
                // SettingFlag(4).
                if (resolvedName.equalsIgnoreCase(apppriority.getPackageName()))
                {
                    calldoradoapplication.getConfigs().getClientConfig().setSettingFlag(apppriority.getSettingKey(), new SettingFlag(4));
                }

                // True only when position is 0, so only the first app in the reply stores its
                // package as the priority identifier and requests a sync tagged "inforeceiver".
                if ((position == 0 ? 0 : 1) != 1)
                {
                    int i1 = stateA + 81;
                    stateB = i1 % 128;

                    if (i1 % 2 == 0)
                    {
                        calldoradoapplication.getConfigs().getSessionConfig().setPriorityIdentifier(apppriority.getPackageName());
                        calldoradoapplication.getSyncManager().requestSync(context, "inforeceiver");
                        int j1 = 38 / 0;
                    }
                    else
                    {
                        calldoradoapplication.getConfigs().getSessionConfig().setPriorityIdentifier(apppriority.getPackageName());
                        calldoradoapplication.getSyncManager().requestSync(context, "inforeceiver");
                    }
                }

                position++;
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes a name from the byte table
    public static String buildName(short valueSeed, short lengthSeed, int indexSeed)
    {
        int i = stateA + 113;
        stateB = i % 128;
        byte[] table = keyBytes;
        int value = valueSeed * 6 + 97;
        int index = indexSeed * 22 + 4;
        int length = lengthSeed * 9 + 14;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;

        if (table == null)
        {
            int j = stateA + 103;
            stateB = j % 128;
            value = index++ + value - 8;
            position = 0;
        }
        else
        {
            position = 0;
        }

        while (true)
        {
            // Only the low 8 bits are stored, while value keeps accumulating as an int.
            result[position] = (byte) value;

            if (position == last)
            {
                // A high byte of 0 maps each byte to the char with its unsigned value.
                String name = new String(result, 0);
                int j = stateB + 65;
                stateA = j % 128;
                return name;
            }

            position++;
            byte delta = table[index];
            index++;
            value = value + delta - 8;
        }
    }

    /**
     * Assigns the key read by decryptString. It must run before any decryptString call, which the
     * static initializer guarantees.
     */
    public static void initKey()
    {
        xorKey = 1710515765456087418L;
    }

    /**
     * Both branches assign the same table, and keyShift becomes 25. The counter steps are what the
     * static initializer's trace depends on.
     */
    public static void initTables()
    {
        int i = stateB + 5;
        stateA = i % 128;

        if (i % 2 == 0)
        {
            keyBytes = (new byte[0]);
        }
        else
        {
            keyBytes = (new byte[0]);
        }

        keyShift = 25;
        int j = stateA + 15;
        stateB = j % 128;

        if (j % 2 == 0)
        {
            ((PacemakerReceiver) null).superHashCode();
            return;
        }
    }

    /**
     * Erasure makes the cast unchecked, so any Throwable is rethrown as-is from methods that
     * declare none.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Calls Object's hashCode through super, bypassing any override.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }
}
