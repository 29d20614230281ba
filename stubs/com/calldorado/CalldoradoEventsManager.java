/*
 * Stand-in for the caller-ID SDK's event callbacks to the host app (com.calldorado.CalldoradoEventsManager),
 * which no registry serves. It keeps the last error and whether the first handshake was announced.
 */
package com.calldorado;

import android.content.Context;

public class CalldoradoEventsManager {
    private static final CalldoradoEventsManager instance = new CalldoradoEventsManager();
    public String lastError;
    public boolean handshakeAnnounced;

    public static CalldoradoEventsManager getInstance() {
        return instance;
    }

    /** The SDK failed to talk to its server. */
    public void onError(String error, Context context) {
        lastError = error;
    }

    /** The first handshake is done. */
    public void onFirstHandshake(Context context) {
        handshakeAnnounced = true;
    }
}
