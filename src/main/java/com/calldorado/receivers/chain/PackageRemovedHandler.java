/*
 * Handles package-removed and data-cleared broadcasts in the receiver chain. For the two
 * data-cleared actions it records the affected package name in the client AccountConfig, raising
 * its count and appending to its package list. It skips the name when it equals the result of a
 * no-argument method invoked reflectively on the context. The class and method names for that call
 * come from decodeString, which rebuilds them from the static scrambleTable filled by the static
 * initializer. Matched actions end with a ReplyNotifier refresh, and unmatched actions pass to the
 * next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import ad.mopub.AccountConfig;
import ad.mopub.DebugLog;
import ad.mopub.ReplyNotifier;

import com.calldorado.configs.Configs;

import java.util.ArrayList;

public class PackageRemovedHandler extends ReceiverChainHandler {

    public static final String tag = PackageRemovedHandler.class.getSimpleName();
    /**
     * Filled by initTable in the static block, so it is non-null before handle can call
     * decodeString.
     */
    public static byte[] scrambleTable = null;
    public static int key = 0;

    static {
        initTable();
    }

    public PackageRemovedHandler(Context context) {
        super(context);
    }

    @Override
    public final void handle(Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")
                || intent.getAction().equals("android.intent.action.PACKAGE_FULLY_REMOVED")
                || intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED")
                || intent.getAction().equals("com.calldorado.android.intent.DATA_CLEARED")) {
            DebugLog.debug(tag, " processing intent ... " + intent.getAction());
            this.intent = intent;

            // PACKAGE_REMOVED and PACKAGE_FULLY_REMOVED skip this bookkeeping and go straight to
            // the refresh below.
            if (intent.getAction().equals("com.calldorado.android.intent.DATA_CLEARED")
                    || intent.getAction().equals("android.intent.action.PACKAGE_DATA_CLEARED")) {
                try {
                    Configs configs = app.getConfigs();

                    // A data URI takes precedence, and its scheme-specific part is the text after
                    // the scheme. The "packageName" extra is the fallback; with neither, the
                    // method returns before the refresh.
                    String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : intent.getStringExtra("packageName");
                    if (packageName == null) {
                        return;
                    }
                    Object contextPackageName;
                    try {
                        // key is 51, so 51 & 5 = 1, and all three decodeString arguments are 1.
                        byte classKey = (byte) (key & 5);
                        Class<?> cls = Class.forName(decodeString(classKey, classKey, classKey));
                        byte methodKey = (byte) scrambleTable[38];
                        contextPackageName = cls.getMethod(decodeString(methodKey, methodKey, methodKey), null).invoke(context, null);
                    } catch (Throwable e) {
                        // A reflective invoke wraps a thrown exception, so the cause is unwrapped
                        // and rethrown; any Exception is then caught below and printed, and only
                        // an Error leaves handle.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw sneakyThrow(cause);
                        }
                        throw sneakyThrow(e);
                    }
                    // A name equal to the reflective result is not recorded, and the refresh is
                    // skipped too.
                    if (packageName.equals(contextPackageName)) {
                        return;
                    }
                    AccountConfig accountPackage = configs.getClientConfig().getAccountConfig();
                    if (accountPackage == null) {
                        accountPackage = new AccountConfig();
                    }
                    // The count rises and the name is appended even when the list already holds
                    // it, so duplicates are kept.
                    accountPackage.setCount(accountPackage.getCount() + 1);
                    ArrayList<String> packageNames = accountPackage.getPackages();
                    if (packageNames == null) {
                        packageNames = new ArrayList<String>();
                    }
                    packageNames.add(packageName);
                    accountPackage.setPackages(packageNames);
                    // Writing back attaches a newly created config or list, which would otherwise
                    // be lost.
                    configs.getClientConfig().setAccountConfig(accountPackage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            new ReplyNotifier();
            ReplyNotifier.refresh(context);
        } else {
            if (next != null) {
                next.handle(intent);
            }
        }
    }

    // Decodes an obfuscated string from the scramble table.
    public static String decodeString(short lengthKey, short start, int indexKey) {
        int index = 25 - indexKey * 22;
        int length = lengthKey * 9 + 14;
        int value = 103 - start * 6;
        byte[] table = scrambleTable;
        byte[] byteBuffer = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (table == null) {
            value = last + index - 8;
            pos = -1;
        }

        while (true) {
            pos++;
            byteBuffer[pos] = (byte) value;

            if (pos == last) return new String(byteBuffer, 0);

            index++;
            value = value + table[index] - 8;
        }
    }

    /**
     * Runs once from the static block; decodeString reads this table, and handle derives its key
     * from key.
     */
    public static void initTable() {
        scrambleTable = new byte[]{84, -89, -78, 12, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        key = 51;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
