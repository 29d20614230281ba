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

    public static ManualSearchNotifier a(Context context) {
        return instance;
    }

    /** The search is ready. */
    public void a(boolean fromWic) {
        lastOutcome = fromWic ? "ready-wic" : "ready";
    }

    /** The search failed. */
    public void b(String error) {
        lastOutcome = error;
    }
}
