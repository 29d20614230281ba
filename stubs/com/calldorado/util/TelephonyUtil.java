/*
 * Stand-in for the caller-ID SDK's telephony helper (com.calldorado.util.TelephonyUtil), which no
 * registry serves: number clean-up and the call-state rules, written from its callers.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.calldorado.data.Country;
import com.calldorado.search.Search;

public class TelephonyUtil {
    /** The number without spaces, dots, dashes, slashes and brackets. */
    public static String normalize(String number) {
        return number == null ? null : number.replaceAll("[\\s./()\\-]", "");
    }

    public static String trimNumber(String number) {
        return number == null ? null : number.trim();
    }

    /** A number is at least three digits, with an optional leading plus. */
    public static boolean isValidNumber(String number) {
        return number != null && number.matches("\\+?[0-9]{3,}");
    }

    public static boolean isEmergencyNumber(String list, String number) {
        if (list == null || number == null) {
            return false;
        }
        for (String emergency : list.split(",")) {
            if (emergency.trim().equals(number)) {
                return true;
            }
        }
        return false;
    }

    /** The state the broadcast reports: idle (0), ringing (1) or off-hook (2); idle when it has none. */
    public static int getCallState(Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            return TelephonyManager.CALL_STATE_RINGING;
        }
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            return TelephonyManager.CALL_STATE_OFFHOOK;
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    public static String stateToString(int state) {
        return state == 1 ? "ringing" : state == 2 ? "offhook" : "idle";
    }

    public static String extrasToString(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            sb.append(key).append('=').append(extras.get(key)).append(' ');
        }
        return sb.toString();
    }

    /** A call begins: idle before, not idle now. */
    public static boolean isNewCallState(int previous, int current) {
        return previous == TelephonyManager.CALL_STATE_IDLE && current != TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isCallStart(int previous, int current) {
        return isNewCallState(previous, current);
    }

    /** A call ends: not idle before, idle now. */
    public static boolean isCallEnded(int previous, int current) {
        return previous != TelephonyManager.CALL_STATE_IDLE && current == TelephonyManager.CALL_STATE_IDLE;
    }

    public static boolean isStateChange(int previous, int current) {
        return previous != current;
    }

    /** The number as it is dialled: without separators. */
    public static String g(String number) {
        return number == null ? "" : normalize(number);
    }

    /** The country's name for its ISO code. */
    public static String getCountryFromZipCode(Context context, String iso, boolean english) {
        return iso == null || iso.isEmpty() ? null : new java.util.Locale("", iso).getDisplayCountry(java.util.Locale.ENGLISH);
    }

    /** Shows the contact saved under the number. */
    public static void openContact(android.app.Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.withAppendedPath(
                android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI, android.net.Uri.encode(number))));
    }

    /** Searches the web for the query from the after-call screen. */
    public static void a(com.calldorado.ui.aftercall.CallerIdActivity activity, String query) {
        activity.startActivity(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(android.app.SearchManager.QUERY, query));
    }

    /** The caller's country, from the search; the stand-in has no country table. */
    public static Country a(Context context, Search search, String number) {
        return null;
    }
}
