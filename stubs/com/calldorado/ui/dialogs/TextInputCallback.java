/*
 * Stand-in for the caller-ID SDK's text dialog callback (com.calldorado.ui.dialogs.TextInputCallback),
 * which no registry serves.
 */
package com.calldorado.ui.dialogs;

import android.app.Dialog;

public interface TextInputCallback {
    void onTextEntered(Dialog dialog, String text);
}
