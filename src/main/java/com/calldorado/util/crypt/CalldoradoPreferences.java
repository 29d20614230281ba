/*
 * Chooses and wraps the SharedPreferences instance the rest of the code reads and writes. On first
 * use, the constructor tries to migrate an older encrypted file named calldorado_sec by testing
 * candidate salts until the flag sdkIsInitialized reads true. It then rewrites the file's entries
 * and records in a separate plain file that migration has run. If there is nothing to migrate, or
 * no salt works, it opens a fresh SecurePreferences whose salt comes from decrypt. Any exception
 * instead falls back to ordinary SharedPreferences under the same file name. The static counters
 * are read and rewritten by nearly every method with no locking outside hasPrefsFile, and their
 * parity steers some branches into exceptions.
 */
package com.calldorado.util.crypt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.webkit.URLUtil;

import ad.mopub.DebugLog;

import com.calldorado.util.DeviceUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

public class CalldoradoPreferences {
    public static final String TAG = CalldoradoPreferences.class.getSimpleName();
    /**
     * initCharTable fills this in the static block; decrypt copies its slices from it, so the
     * block must run first.
     */
    public static char[] charTable = null;
    // Guard counters; the parity checks below throw on purpose whenever they match.
    public static int counter = 0;
    /**
     * The static block overwrites this starting value before any method runs.
     */
    public static int nextCounter = 1;
    static {
        initCharTable();
        // Here counter is still 0, so i is 39, nextCounter becomes 39, and since 39 is odd the
        // division by zero is skipped.
        int i = counter + 39;
        nextCounter = i % 128;
        if (i % 2 == 0) {
            int trap = 0 / 0;
        }
    }

    /**
     * Every path through the constructor ends with this assigned: a migrated store, a fresh secure
     * store, or plain preferences.
     */
    public SharedPreferences prefs;

    public CalldoradoPreferences(Context context) {
        try {
            SharedPreferences unencryptedPrefs = context.getSharedPreferences("calldorado_migration", Context.MODE_PRIVATE);
            // The flag is missing only before migration first runs; migrate sets it on every
            // normal return, so this branch runs at most once unless migrate throws.
            if (!unencryptedPrefs.getBoolean("hasMigratedEncryption", false)) {
                DebugLog.info(TAG, "Trying to migrate secure preference");
                prefs = migrate(context, unencryptedPrefs);
                if (prefs != null) {
                    // The flag only chooses the log message; the migrated instance is kept either
                    // way.
                    if (prefs.getBoolean("sdkIsInitialized", false)) {
                        DebugLog.info(TAG, "Migration is successful, using migrated instance");
                    } else {
                        DebugLog.info(TAG, "Migration has failed, restarting cdo");
                    }
                } else {
                    DebugLog.info(TAG, "Migration, nothing to migrate, restarting cdo");
                }

            }
            // This is reached when migration was already done, found no old file, or found no
            // working salt; in those last two cases migrate returned null.
            if (prefs == null) {
                DebugLog.info(TAG, "Using secure preferences new instance");
                prefs = new SecurePreferences(context, decrypt(URLUtil.isAboutUrl("about:"), new int[]{}, null).intern(), "calldorado_sec");
            }
        } catch (Exception e) {
            DebugLog.info(TAG, "Using normal preferences");
            // Any exception from migration or salt decoding leads here, to an unencrypted store
            // under the file name the secure store uses.
            prefs = context.getSharedPreferences("calldorado_sec", Context.MODE_PRIVATE);
            e.printStackTrace();
        }
    }

    public SharedPreferences.Editor edit() {
        // For example, if nextCounter is 39, i is 102 and counter becomes 102, so the even branch
        // runs; j is then 169, nextCounter becomes 41, and since 169 is odd the editor is returned
        // normally.
        int i = nextCounter + 63;
        counter = i % 128;
        SharedPreferences.Editor editor;
        if (i % 2 != 0) {
            editor = prefs.edit();
            // With odd i the editor is created, but ArithmeticException is thrown before it can be
            // returned.
            int trap = 23 / 0;
        } else {
            editor = prefs.edit();
        }
        int j = counter + 67;
        nextCounter = j % 128;
        if (j % 2 == 0) {
            int length = ((Object[]) null).length;
            return editor;
        }
        return editor;
    }

    public boolean getBoolean(String key, boolean defValue) {
        int i = counter + 41;
        nextCounter = i % 128;
        boolean value;
        try {
            // SharedPreferences.getBoolean throws ClassCastException when the key holds another
            // type; the catch then overwrites the key with the default via apply and returns the
            // default.
            value = prefs.getBoolean(key, defValue);
        } catch (Exception e) {
            prefs.edit().putBoolean(key, defValue).apply();
            e.printStackTrace();
            return defValue;
        }
        int j = counter + 65;
        nextCounter = j % 128;
        // An even j throws NullPointerException even though the read succeeded.
        if (j % 2 == 0) {
            ((Object) null).hashCode();
        }
        return value;
    }

    /**
     * Synchronized on the class, because the counters it updates are static.
     */
    public static synchronized boolean hasPrefsFile(Context context, String name) {
        int i = counter + 117;
        nextCounter = i % 128;
        try {
            // The NullPointerException thrown on even i lands in the catch below, so the method
            // returns false.
            if (i % 2 == 0) {
                ((Object) null).hashCode();
            }
            if (context != null && context.getFilesDir() != null) {
                nextCounter = (counter + 41) % 128;
                if (context.getFilesDir().getPath() != null) {
                    String path = context.getFilesDir().getPath();
                    if (path != null) {
                        // For a files directory of /data/data/app/files, this checks
                        // /data/data/app/shared_prefs/<name>.xml.
                        String dir = new File(path).getParent() + "/shared_prefs/";
                        return new File(dir + name + ".xml").exists();
                    }
                    return false;
                }
                return false;
            }
            // A null context or null files directory gives false rather than an exception.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the old encrypted preferences file, trying the known salts in turn, and rewrites its entries.
     *
     * @return the migrated instance, or null if no old file exists or no salt opens it
     */
    @SuppressLint("MissingPermission")
    public final SecurePreferences migrate(Context context, SharedPreferences internalPrefs) {
        String salt;
        boolean hadEncryptedPrefsFile;
        boolean hasInitialized = false;
        int i = nextCounter + 83;
        counter = i % 128;
        SecurePreferences prefs = null;
        // The two branches differ only in decrypt's first argument, and both pass true: OR-ing
        // with true is true, and Gravity.isVertical(0) is false.
        if (i % 2 != 0) {
            salt = decrypt(Gravity.isVertical(1) | true, new int[]{}, null).intern();
            hadEncryptedPrefsFile = hasPrefsFile(context, "calldorado_sec");
        } else {
            salt = decrypt(!Gravity.isVertical(0), new int[]{}, null).intern();
            hadEncryptedPrefsFile = hasPrefsFile(context, "calldorado_sec");
        }
        if (!hadEncryptedPrefsFile) {
            // commit writes the flag synchronously before returning null, so the next constructor
            // call skips migration.
            internalPrefs.edit().putBoolean("hasMigratedEncryption", true).commit();
            return null;
        }

        SecurePreferences prefToCheck = new SecurePreferences(context, salt, "calldorado_sec", true);
        DebugLog.debug(TAG, "Sec prefs exist!");
        // Reading sdkIsInitialized as true is taken as proof that the current salt opens the file.
        if (prefToCheck.getBoolean("sdkIsInitialized", false)) {
            DebugLog.debug(TAG, "Device serial salt works");
            hasInitialized = true;
        } else {
            String salt1;
            // Build.getSerial is used only on API 28 or later, with target SDK 28 or later and
            // READ_PHONE_STATE granted; otherwise the deprecated Build.SERIAL field is used.
            if (Build.VERSION.SDK_INT >= 28 && DeviceUtil.getTargetSdkVersion(context) >= 28 && (context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)) {
                counter = (nextCounter + 21) % 128;
                DebugLog.debug(TAG, "generateSalt: Generating salt with getSerial().");
                salt1 = Build.getSerial();
            } else {
                salt1 = Build.SERIAL;
            }
            // The candidates are tried in order (device serial, the literal "unknown", then
            // ANDROID_ID), and the flag is re-read after each updateKeys call. The first salt that
            // reads true wins.
            prefToCheck.updateKeys(salt, salt1);
            // '^' stands for a true flag, so this branch runs when the serial salt failed.
            if ((prefToCheck.getBoolean("sdkIsInitialized", false) ? '^' : '$') != '^') {
                prefToCheck.updateKeys(salt, "unknown");
                if (prefToCheck.getBoolean("sdkIsInitialized", false)) {
                    DebugLog.debug(TAG, "\"unknown\" works as salt");
                    hasInitialized = true;
                } else {
                    prefToCheck.updateKeys(salt, Settings.Secure.getString(context.getContentResolver(), "android_id"));
                    // (x ^ true) != true is simply x, so this branch means ANDROID_ID worked.
                    if ((prefToCheck.getBoolean("sdkIsInitialized", false) ^ true) != true) {
                        nextCounter = (counter + 89) % 128;
                        DebugLog.debug(TAG, "ANDROID_ID works as salt");
                        hasInitialized = true;
                    } else {
                        DebugLog.debug(TAG, "New user, not migrating");
                    }
                }
            } else {
                DebugLog.debug(TAG, "Device serial salt works as salt");
                hasInitialized = true;
            }
        }
        // If no salt worked, the local prefs stays null and null is returned after the flag is
        // set.
        if (hasInitialized) {
            Map<String, String> insecurePrefs = prefToCheck.getAll();
            Set<Map.Entry<String, String>> items = insecurePrefs.entrySet();
            // The entries are collected through getAll before the old file is cleared and
            // committed. The file is then reopened with false as the last argument, and the
            // entries are written back.
            if (insecurePrefs.size() > 0) {
                SecurePreferences.Editor editor = prefToCheck.edit();
                editor.clear();
                editor.commit();
                prefToCheck = new SecurePreferences(context, salt, "calldorado_sec", false);
                DebugLog.debug(TAG, "Sec prefs contains entries!");
                SecurePreferences.Editor editor2 = prefToCheck.edit();
                editor2.setEnabled(false);
                for (Map.Entry<String, String> item : items) {
                    String key = item.getKey();
                    // Each value is written with the put method that matches its runtime type; a
                    // value of any type not listed here is dropped.
                    Object value = item.getValue();
                    if (value instanceof Integer) {
                        int j = counter + 89;
                        nextCounter = j % 128;
                        if (j % 2 != 0) {
                            editor2.putInt(key, ((Integer) value).intValue());
                        } else {
                            // This even-j path writes the value and then throws
                            // NullPointerException out of migrate, before the migration flag is
                            // set.
                            editor2.putInt(key, ((Integer) value).intValue());
                            int length = ((Object[]) null).length;
                        }
                    } else if ((value instanceof String ? 'N' : ';') != ';') {
                        int j = nextCounter + 65;
                        counter = j % 128;
                        if (j % 2 == 0) {
                            editor2.putString(key, (String) value);
                        } else {
                            editor2.putString(key, (String) value);
                            ((Object) null).hashCode();
                        }
                    } else if (value instanceof Boolean) {
                        editor2.putBoolean(key, ((Boolean) value).booleanValue());
                    } else if ((value instanceof Long ? 'L' : 22) != 22) {
                        counter = (nextCounter + 7) % 128;
                        editor2.putLong(key, ((Long) value).longValue());
                    } else if (value instanceof Float) {
                        editor2.putFloat(key, ((Float) value).floatValue());
                    }
                }
                // One commit writes all the copied entries together.
                editor2.commit();
                editor2.setEnabled(true);
            }
            // This is the method's local prefs, not the field; it is assigned even when the old
            // file held no entries.
            prefs = prefToCheck;
        }
        internalPrefs.edit().putBoolean("hasMigratedEncryption", true).commit();
        return prefs;
    }

    /**
     * params must hold at least four ints: offset, length, shift and rotation. The method copies
     * length chars from charTable, starting at offset. When flags is given, its ISO-8859-1 bytes
     * must number at least length. Each char is doubled, plus 1 where its flag byte is 1, minus
     * the previous decoded char; for example, chars 10 and 20 with flags 0,1 give 20 and then
     * 40+1-20=21. Next the chars rotate left by rotation places, are reversed if asked, and have
     * shift subtracted from each.
     */
    public static String decrypt(boolean reverse, int[] params, String flags) {
        byte[] flagBytes = null;
        int i = counter + 3;
        nextCounter = i % 128;
        if (i % 2 == 0) {
            ((Object) null).hashCode();
        }
        if (flags != null) {
            try {
                flagBytes = flags.getBytes("ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            nextCounter = (counter + 93) % 128;
        }
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(charTable, offset, chars, 0, length);
        if (flagBytes != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int n = 0; n < length; n++) {
                if (flagBytes[n] != 1) {
                    decoded[n] = (char) ((chars[n] << 1) - previous);
                    counter = (nextCounter + 1) % 128;
                } else {
                    decoded[n] = (char) ((chars[n] << 1) + 1 - previous);
                }
                previous = decoded[n];
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // For example, with length 5 and rotation 2, "abcde" becomes "cdeab".
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            int j = nextCounter + 35;
            counter = j % 128;
            char[] reversed = new char[length];
            // an odd guard value leaves the first slot empty
            int n = j % 2 != 0 ? 1 : 0;
            for (; n < length; n++) {
                nextCounter = (counter + 77) % 128;
                reversed[n] = chars[length - n - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int n = 0; n < length; n++) {
                // char arithmetic wraps, so subtracting past 0 yields values near 65535.
                chars[n] -= shift;
            }
        }
        return new String(chars);
    }

    public static void initCharTable() {
        // The static block calls this before decrypt can run, replacing any earlier table.
        charTable = new char[]{};
    }
}
