/*
 * Stand-in for the caller-ID SDK's entry class (com.calldorado.Calldorado), which no registry here
 * serves. It keeps the accepted conditions in preferences, answers the overlay question from the
 * system setting, starts the SDK core stand-in and opens a plain settings screen; it does no
 * caller-ID work itself.
 */
package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.calldorado.ui.settings.CalldoradoSettingsActivity;

import java.util.HashMap;
import java.util.Map;

public class Calldorado {
    private static final String PREFS = "calldorado_conditions";

    public enum Condition { EULA, PRIVACY_POLICY }

    /** Told the call's number as soon as it is known. */
    public interface OnPhoneReadyCallback {
        void onPhoneReady(String phoneNumber);
    }

    public interface OverlayCallback {
        void a(boolean granted);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void acceptConditions(Context context, HashMap<Condition, Boolean> conditions) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            editor.putBoolean(entry.getKey().name(), entry.getValue());
        }
        editor.apply();
    }

    public static Map<Condition, Boolean> getAcceptedConditions(Context context) {
        Map<Condition, Boolean> accepted = new HashMap<>();
        for (Condition condition : Condition.values()) {
            accepted.put(condition, prefs(context).getBoolean(condition.name(), false));
        }
        return accepted;
    }

    /** The overlay-permission step: answers whether the app may draw over other apps. */
    public static void a(Activity activity, OverlayCallback callback) {
        callback.a(Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity));
    }

    /** Starts the SDK once its conditions are settled: the core stand-in marks it initialized. */
    public static void b(Activity activity) {
        CalldoradoApplication.initialize(activity, "HOST_APP_START");
    }

    /** Reports an SDK event to the host app: the stand-in keeps the names in memory. */
    public static final java.util.List<String> events = new java.util.ArrayList<>();

    public static void b(Context context, String event) {
        events.add(event);
    }

    /** Opens the SDK's flow to report the number as spam: the stand-in notes it as an event. */
    public static void a(Context context, String countryCode, String number, Object listener) {
        events.add("report_spam " + number);
    }

    /** Opens the SDK's settings screen. */
    public static void a(Activity activity) {
        activity.startActivity(new Intent(activity, CalldoradoSettingsActivity.class));
    }
}
