/*
 * Android Handler that only holds a call log listener, which is reachable both as a public field
 * and through a getter.
 */
package com.calldorado.phone;

import android.os.Handler;

public final class CallLogTask extends Handler {

    public CallLogListener callback;

    public CallLogTask(CallLogListener callback) {
        this.callback = callback;
    }

    public final CallLogListener getCallback() {
        return callback;
    }
}
