/*
 * Stand-in for the caller-ID SDK's notifier of manual searches
 * (com.calldorado.search.manual_search.ManualSearchNotifier), which no registry serves. It keeps the
 * last outcome in memory.
 */
package com.calldorado.search.manual_search;

import android.content.Context;

public class ManualSearchNotifier {
    private static final ManualSearchNotifier instance = new ManualSearchNotifier();
    public String lastOutcome;

    public static ManualSearchNotifier getInstance(Context context) {
        return instance;
    }

    public void notifyReady(boolean fromWic) {
        lastOutcome = fromWic ? "ready-wic" : "ready";
    }

    public void notifyFailed(String error) {
        lastOutcome = error;
    }
}
