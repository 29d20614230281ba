/*
 * Stand-in for the caller-ID SDK's after-call screen (com.calldorado.ui.aftercall.CallerIdActivity),
 * which no registry serves.
 */
package com.calldorado.ui.aftercall;

import android.app.Activity;
import android.content.Context;

public class CallerIdActivity extends Activity {
    private static CallerIdActivity shown;

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
    }

    @Override
    protected void onDestroy() {
        if (shown == this) {
            shown = null;
        }
        super.onDestroy();
    }

    /** Closes the screen if it is up. */
    public static void close(Context context) {
        if (shown != null) {
            shown.finish();
        }
    }
}
