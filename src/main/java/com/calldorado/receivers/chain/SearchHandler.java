/*
 * Carries a phone number search across a broadcast and back into the communication service.
 * sendSearchBroadcast encrypts the number with a fresh IV and Base64-encodes it. It then
 * broadcasts a SEARCH intent aimed at the package returned by a reflective call on the context.
 * The shared static dispatched flag blocks further sends once it is true. On a SEARCH intent,
 * processReply reverses the encoding and encryption and forwards the plain number and search flags
 * to CalldoradoCommunicationService under "SearchReceiver". Other actions go to the next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ad.mopub.DebugLog;

import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.util.Base64Util;
import com.calldorado.util.EncryptionUtil;

import java.io.IOException;

public class SearchHandler extends ReceiverChainHandler {

    public static final String tag = SearchHandler.class.getSimpleName();
    /**
     * Filled by initTable in the static block; the reflective lookup in sendSearchBroadcast reads
     * indexes 8 and 38.
     */
    public static byte[] scrambleTable = null;

    static {
        initTable();
    }

    public SearchHandler(Context context) {
        super(context);
    }

    public static void sendSearchBroadcast(final Context context, String phoneNumber, boolean isAb) {

        // dispatched is static in ReceiverChainHandler and shared by every handler. While it is
        // true, calls return at once. It is set before encryption, so a later failure here still
        // leaves it true.
        if (context == null || dispatched) {
            return;
        }


        final Intent intent = new Intent();
        dispatched = true;


        // A new IV for each call. It travels unencrypted in "iv" and is the value processReply
        // hands to decrypt.
        byte iv[] = EncryptionUtil.generateIv();
        // getBytes without a charset uses the platform default.
        byte encData[] = EncryptionUtil.encrypt(phoneNumber.getBytes(), iv);


        DebugLog.debug(tag, "Phone number encrypted: " + Base64Util.encode(encData));


        DebugLog.debug(tag, "its connected direct send the search!");

        intent.putExtra("iv", iv);
        // Sent as a Base64 string. processReply decodes its UTF-8 bytes, which match because
        // Base64 output is ASCII.
        intent.putExtra("phone", Base64Util.encode(encData));
        intent.putExtra("isAb", isAb);
        // Broadcast searches always mark manualSearch false.
        intent.putExtra("manualSearch", false);
        intent.setAction("com.calldorado.android.intent.SEARCH");


        String packageName;
        try {
            byte base = (byte) scrambleTable[38];
            Class<?> cls = Class.forName(decodeString(base, base, (byte) (base + 1)));
            // scrambleTable[8] is 2, so methodKey is 1 and the decoded method name is 23 - 9 = 14
            // bytes long.
            byte methodKey = (byte) (scrambleTable[8] - 1);
            packageName = (String) cls.getMethod(decodeString(methodKey, methodKey, (byte) scrambleTable[38]), null).invoke(context, null);
        } catch (Throwable e) {
            // The unwrapped cause is rethrown unchecked and not caught here, so it leaves
            // sendSearchBroadcast with dispatched already true.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        // setPackage limits delivery to receivers in that package.
        intent.setPackage(packageName);


        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void handle(Intent intent) {

        if (intent.getAction().equals("com.calldorado.android.intent.SEARCH")) {
            DebugLog.debug(tag, " processing intent ...");
            this.intent = intent;
            processReply();
        } else {
            if (next != null) {
                next.handle(intent);
            }
        }
    }

    private void processReply() {

        DebugLog.debug(tag, "processReply()");

        String encrypted = intent.getStringExtra("phone");

        byte[] iv = intent.getByteArrayExtra("iv");

        // Without "phone" the intent is dropped silently; "iv" is passed to decrypt exactly as
        // read.
        if (encrypted != null) {

            try {
                byte[] encData = Base64Util.decode(encrypted.getBytes("UTF-8"));
                // A null result from decoding or decryption ends processing quietly, with nothing
                // forwarded.
                if (encData == null) {
                    return;
                }

                final String phoneNumber = EncryptionUtil.decrypt(encData, iv);
                if (phoneNumber == null) {
                    return;
                }

                DebugLog.debug(tag, "starting search request   manualSearch: " + intent.getBooleanExtra("manualSearch", false));

                boolean isAb = intent.getBooleanExtra("isAb", false);
                boolean manualSearch = intent.getBooleanExtra("manualSearch", false);
                boolean searchFromWic = intent.getBooleanExtra("searchFromWic", false);

                // The session's manual-search flag is stored before the message is sent, whether
                // or not sending succeeds.
                app.getConfigs().getSessionConfig().setManualSearch(manualSearch);


                Intent searchIntent = new Intent();

                // The "search" bundle supplies the base extras. The phone and flags added after it
                // override any same-named keys.
                Bundle bundle = buildBundle("search");
                searchIntent.putExtras(bundle);
                searchIntent.putExtra("phone", phoneNumber);
                searchIntent.putExtra("isAb", isAb);
                searchIntent.putExtra("manualSearch", manualSearch);
                searchIntent.putExtra("searchFromWic", searchFromWic);


                try {
                    CalldoradoCommunicationService.sendMessage(context, searchIntent, "SearchReceiver");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void initTable() {
        scrambleTable = new byte[]{59, -110, -84, -123, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
    }

    // Decodes an obfuscated string from the scramble table.
    public static String decodeString(int lengthKey, int start, byte indexKey) {
        byte[] table = scrambleTable;
        int length = 23 - lengthKey * 9;
        int value = start * 6 + 97;
        int index = 26 - indexKey * 22;
        byte[] byteBuffer = new byte[length];
        int last = length - 1;
        decode:
        {
            int step;
            int pos;
            if (table == null) {
                step = index;
                pos = 0;
            } else {
                int current = 0;
                byteBuffer[current] = (byte) value;
                pos = current + 1;
                if (current == last) {
                    break decode;
                }
                step = table[index];
            }
            while (true) {
                index++;
                value = value + step - 8;
                int current = pos;
                byteBuffer[current] = (byte) value;
                pos = current + 1;
                if (current == last) {
                    break;
                }
                step = table[index];
            }
        }
        return new String(byteBuffer, 0);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
