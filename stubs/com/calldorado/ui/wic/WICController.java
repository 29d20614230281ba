/*
 * Stand-in for the caller-ID SDK's in-call overlay (com.calldorado.ui.wic.WICController), which no
 * registry serves. It draws nothing; it keeps whether the overlay would be up.
 */
package com.calldorado.ui.wic;

import android.content.Context;

public class WICController {
    private boolean active;
    private boolean aftercallStarting;

    public boolean isActive() {
        return active;
    }

    public void create(Context context) {
        active = true;
    }

    public void destroy(boolean now, String from) {
        active = false;
    }

    public void pauseForSms() {
        active = false;
    }

    public void setAftercallStarting(boolean starting) {
        aftercallStarting = starting;
    }
}
