package engine.app.analytics;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * The engine's event log: each screen reports what the user did under an event name.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Fragment fragment, String event) {
        logEvent(fragment.getContext(), event);
    }
}
