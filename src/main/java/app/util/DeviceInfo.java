package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import ads.provider.ShareHelper;

/**
 * The device and app facts that the engine's requests carry.
 */
public class DeviceInfo {
    private static int launchCount;

    /** Counts one more start of the app; the engine calls it once per start. */
    public static void countLaunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
        launchCount = preferences.getInt("launch_count", 0) + 1;
        preferences.edit().putInt("launch_count", launchCount).apply();
    }

    public static String getLaunchCount() {
        return String.valueOf(launchCount);
    }

    /** The network's country, or the locale's when there is none. */
    public static String getCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.US);
    }

    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getAppVersion(Context context) {
        return ShareHelper.getAppVersion(context);
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceVersion(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
