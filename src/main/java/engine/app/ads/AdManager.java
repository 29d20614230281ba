package engine.app.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.callbacks.AppEvent;
import app.callbacks.OpenCallback;
import app.callbacks.RefreshCallback;

/**
 * The engine's one ad manager: banners, the app-open ad, full-screen ads and what follows them.
 * No ad network is reachable here, so each request ends as with no fill: a banner is an empty
 * container, no ad opens, and the flow that waits for an ad to close goes on at once.
 */
public class AdManager {
    private static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The container an ad banner would fill; it stays empty. */
    public View getBannerView(Activity activity) {
        return new LinearLayout(activity);
    }

    /** The app-open ad: with no fill it never opens, so the callback is not called. */
    public void showAd(Activity activity, OpenCallback callback) {
    }

    public void showAd(Activity activity, boolean isForce) {
    }

    public void showFullAds(Activity activity) {
    }

    public void showFullAds(Activity activity, boolean isForce) {
    }

    public void showFullAds(Activity activity, RefreshCallback callback) {
        callback.onRefresh();
    }

    /** Shows the ad of the given type on the transparent ad screen, which then goes on. */
    public void showFullAds(Activity activity, Class<?> target, String key, String value) {
        activity.startActivity(new Intent(activity, target).putExtra(key, value));
    }

    public void showAds(Activity activity, AppEvent callback) {
        callback.onClose();
    }

    public void showForcedAds(Activity activity, boolean isForce, AppEvent callback) {
        callback.onClose();
    }

    public void showExitAd(Activity activity) {
    }

    public void showExitAds(Activity activity) {
    }

    public void showRemoveAds(Activity activity) {
    }

    public void showAboutUs(Activity activity) {
    }

    /** The launch ad before a notification opens the app's launch screen: with no fill, none shows. */
    public void handleAppLaunch(Activity activity) {
    }
}
