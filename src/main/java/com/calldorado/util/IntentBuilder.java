/*
 * Assembles an Intent addressed to AdLoadingService, adding the command and message extras and the
 * action only when each has left its default.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;

import com.calldorado.ad.AdLoadingService;

public class IntentBuilder {
    public Context context;
    /**
     * -1 means "no command", so a command of -1 can never be sent as an extra.
     */
    public int command = -1;
    public String message;
    public String action = null;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * For example, with command 3, message null and action "x", the intent carries only the extra
     * "cmd"=3 and the action "x".
     */
    public Intent build() {
        Intent intent = new Intent(context, AdLoadingService.class);
        if (command != -1) {
            intent.putExtra("cmd", command);
        }
        if (message != null) {
            intent.putExtra("msg", message);
        }
        if (action != null) {
            intent.setAction(action);
        }
        return intent;
    }
}
