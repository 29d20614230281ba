/*
 * Stand-in for the caller-ID SDK's network helper (com.calldorado.util.NetworkUtil), which no registry
 * serves; it asks the system.
 */
package com.calldorado.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static NetworkInfo.State getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
