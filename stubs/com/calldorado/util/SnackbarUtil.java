/*
 * Stand-in for the caller-ID SDK's snackbar helper (com.calldorado.util.SnackbarUtil), which no registry
 * serves: the message goes to a toast.
 */
package com.calldorado.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class SnackbarUtil {
    public static void b(Context context, View anchor, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
