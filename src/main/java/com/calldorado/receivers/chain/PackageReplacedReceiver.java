/*
 * Link in a receiver chain that runs the upgrade routine when this app's package has been
 * replaced. A duplicate upgrade broadcast is dropped first. The own-package action runs the
 * upgrade directly, while the general package-replaced action runs it only when the intent's
 * package URI names this app, whose name is looked up reflectively. Other intents, and replaced
 * broadcasts for other packages, go to the next handler.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ad.mopub.DebugLog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;
import com.calldorado.configs.UpgradeConfig;
import com.calldorado.util.UpgradeUtil;

public class PackageReplacedReceiver extends ReceiverChainHandler {

    // Encoded table that decode() reads its characters from
    public static byte[] encoded;
    /**
     * Combined with a constant by bitwise AND to give one of the seeds passed to decode.
     */
    public static int mask;
    public static final String TAG;

    static {
        // Fills the table before TAG is set, so decode can run as soon as the class is loaded.
        initStrings();
        TAG = "AQx";
    }

    public PackageReplacedReceiver(Context context) {
        super(context);
    }

    @Override
    public final void handle(Intent intent) {

        // Duplicate filtering of the upgrade broadcasts; other actions go on down the chain
        boolean upgrade = Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction());
        // A duplicate upgrade stops here and does not reach the next handler.
        if(upgrade && UpgradeUtil.isDuplicateUpgrade(context)) {
            DebugLog.debug(TAG, "onReceive: duplicate upgrade detected");
            return;
        }

        Configs configs = CalldoradoApplication.getInstance(context.getApplicationContext()).getConfigs();
        UpgradeConfig upgradeConfig = configs.getUpgradeConfig();


        if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            DebugLog.debug(TAG, " processing intent ...");
            this.intent = intent;
            // The upgrade runs only when the upgrade config enables it; the intent is recorded
            // either way.
            if(upgradeConfig.isUpgradeEnabled()) {
                UpgradeUtil.runUpgrade(context, TAG);
            }

        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {

            DebugLog.debug(TAG, " processing intent ... replaced2");

            Uri data = intent.getData();
            if(data != null) {

                // Compares the URI text, trimmed, lower-cased and with "package:" removed, against
                // this app's package name; for example "package:A.B" matches an app named a.b.
                if (data.toString().trim().toLowerCase().replaceAll("package:", "").equals(getAppPackageName(context).trim().toLowerCase())) {
                    DebugLog.debug(TAG, "PackageData=" + data.toString().trim().toLowerCase().replaceAll("package:", "") + ", AppPackageName=" + getAppPackageName(context).trim().toLowerCase());
                    DebugLog.debug(TAG, "Running upgrading logic");
                    this.intent = intent;
                    if(upgradeConfig.isUpgradeEnabled()) {
                        UpgradeUtil.runUpgrade(context, TAG);
                    }
                    // A match ends the chain here; a non-matching or missing URI falls through to
                    // the next handler.
                    return;
                } else {
                    DebugLog.debug(TAG, "Skipping upgrade of this package=" + data.toString().trim().toLowerCase().replaceAll("package:", "") + ", Calldorado app listening=" + getAppPackageName(context).trim().toLowerCase());
                }
            }

            ReceiverChainHandler next = this.next;
            if (next != null) {
                next.handle(intent);
            }
        } else {
            ReceiverChainHandler next = this.next;
            if (next != null) {
                next.handle(intent);
            }
        }
    }

    // Invokes the reflective lookup whose class and method names are decoded at runtime
    private static String getAppPackageName(Context context) {
        // Reflection failures are rethrown unchecked, unwrapping the cause when there is one, such
        // as the target exception of a failed invocation.
        try {
            byte first = (byte) (mask & 5);
            byte second = (byte) encoded[38];
            Class<?> targetClass = Class.forName(decode(first, second, (byte) second));
            byte third = (byte) encoded[38];
            byte fourth = (byte) (third + 1);
            return (String) targetClass.getMethod(decode(third, fourth, (byte) fourth), null).invoke(context, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw rethrow(cause);
            }
            throw rethrow(e);
        }
    }

    /**
     * Builds a string byte by byte. The length and the first byte are linear functions of the
     * seeds. Each later byte adds the next table entry minus 8 to the previous byte, reading from
     * a start index derived from indexSeed. For instance, a lengthSeed of 2 gives 2 * 9 + 14 = 32
     * bytes.
     */
    public static String decode(short lengthSeed, byte indexSeed, byte valueSeed) {
        byte[] data = PackageReplacedReceiver.encoded;
        int length = lengthSeed * 9 + 14;
        int value = valueSeed * 6 + 97;
        int index = indexSeed * 22 + 4;
        byte[] out = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            index++;
            value = last + value - 8;
        }
        while (true) {
            position++;
            out[position] = (byte) value;
            if (position == last) {
                // This String constructor with a high byte of 0 turns each byte into the char of
                // the same unsigned value, without any charset decoding.
                return new String(out, 0);
            }
            byte delta = data[index];
            index++;
            value = value + delta - 8;
        }
    }

    public static void initStrings() {
        encoded = new byte[]{18, -21, -42, -105, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7,
                27, 4, 6, 23, -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0};
        mask = 243;
    }

    /**
     * Throws any Throwable, checked or not, without declaring it, by casting through the type
     * parameter; the return type only lets callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
