package engine.app.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galrifen.bluelight.R;

import ads.provider.ShareHelper;
import app.remote.model.PermissionChecks;

import app.callbacks.CloseCallback;
import app.callbacks.OpenCallback;
import app.callbacks.RefreshCallback;
import engine.app.ui.ExitAdsActivity;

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

    public void showAds(Activity activity, CloseCallback callback) {
        callback.onClose();
    }

    public void showForcedAds(Activity activity, boolean isForce, CloseCallback callback) {
        callback.onClose();
    }

    public void showExitAd(Activity activity) {
    }

    /** The exit screen, with its own ad slot. */
    public void showExitAds(Activity activity) {
        activity.startActivity(new Intent(activity, ExitAdsActivity.class));
    }

    public View getExitAdView(Activity activity) {
        return getBannerView(activity);
    }

    /** The remove-ads offer. Buying goes to the store, which answers unpaid here, so ads stay. */
    public void showRemoveAds(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.remove_ads)
                .setMessage(R.string.remove_ads_offer)
                .setPositiveButton(R.string.remove_ads_buy, (dialog, which) -> Toast.makeText(activity,
                        PermissionChecks.hasPurchased(activity) ? R.string.remove_ads_done : R.string.remove_ads_unpaid,
                        Toast.LENGTH_SHORT).show())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void showAboutUs(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, ShareHelper.getAppVersion(activity)))
                .setPositiveButton(R.string.dialog_button_ok, null)
                .show();
    }

    /** The launch ad before a notification opens the app's launch screen: with no fill, none shows. */
    public void handleAppLaunch(Activity activity) {
    }
}
