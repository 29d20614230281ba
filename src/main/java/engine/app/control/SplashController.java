package engine.app.control;

import android.content.Context;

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
}
