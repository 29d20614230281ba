package app.core.server.data;

import android.content.Context;

import app.remote.model.PermissionChecks;

/**
 * Flags the engine's server hands down. Until a value arrives it is null, which reads as off.
 */
public class ServerFlags {
    /** "true" when the server wants an ad on the exit screen. */
    public static String exitAdsEnabled;

    public static boolean isAdsRemoved(Context context) {
        // Only a purchase counts as ads removed. No server flag is read for it.
        return PermissionChecks.hasPurchased(context);
    }
}
