package engine.app.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

import app.remote.model.PermissionChecks;

import engine.app.analytics.Analytics;

/**
 * The engine's side of the splash: whether the user is premium, and the start of the app flow.
 */
public class SplashController {
    private final Context context;

    public SplashController(Context context) {
        this.context = context;
    }

    public boolean isPremium() {
        return PermissionChecks.hasPurchased(context);
    }

    public void startNavigation(boolean isForce) {
        Analytics.logEvent(context, "FIREBASE_SPLASH_START" + (isForce ? "_FORCED" : ""));
    }

    /** This install's id: made on first use, then kept in the engine's preferences. */
    public String getUniqueId() {
        SharedPreferences preferences = context.getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
        String id = preferences.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("unique_id", id).apply();
        }
        return id;
    }

    /** The device's id. */
    public String getIdentity() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
