/*
 * Shows a full-screen ad between screens, picked by the "full_ads_type" intent extra ("Launch",
 * "Exit" or "navigation", matched ignoring case), and then moves on. setupViews reads that extra
 * and the AdConfig singleton. If either is missing, it opens SplashActivityV3 and finishes. An ad
 * is requested only while PermissionChecks.isPermissionsGranted is false and the network is up.
 * Otherwise, and on back press, finishWithAds runs the after-ad step at once. For "Launch" that
 * step is startDashboard, which opens targetClass and passes on the click or "key" extras.
 */
package com.galrifen.bluelight.engine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;

import com.galrifen.bluelight.MainActivity;
import com.galrifen.bluelight.R;
import com.galrifen.bluelight.activity.PermissionActivity;

import app.callbacks.RefreshCallback;
import engine.app.ads.AdManager;
import app.remote.model.PermissionChecks;
import ads.provider.ShareHelper;
import app.base.BaseActivity;
import ads.config.AdConfig;
import app.language.PermissionPreferences;

public class TransLaunchFullAdsActivity extends BaseActivity {
    /**
     * Stays null until setupViews finds the extra, and finishWithAds dereferences it.
     */
    public String fullAdsType = null;
    public AdConfig adsConfig;
    public ProgressBar progressBar;
    /**
     * Read only for the "navigation" type and passed to showForcedAds.
     */
    public boolean isForce;
    /**
     * Set in setupViews and read by startDashboard and startTargetActivity, so those must run
     * after it.
     */
    public Class targetClass;

    @Override
    public void setupData() {
        // This layout supplies the progress_bar view that setupViews looks up.
        setContentView(R.layout.trans_full_ads_activity);

    }

    @Override
    public void setupViews() {

        adsConfig = AdConfig.getInstance();

        // MainActivity when PermissionPreferences reports a grant, otherwise PermissionActivity.
        targetClass = resolveTargetClass();
        Intent intent = getIntent();
        // The type is read only when both the intent and the config exist, so a missing config
        // leaves fullAdsType null as well.
        if (intent != null && adsConfig != null) {
            fullAdsType = intent.getStringExtra("full_ads_type");
            if (fullAdsType != null) {
                if (fullAdsType.equalsIgnoreCase("navigation")) {
                    // Defaults to false when the extra is absent.
                    isForce = intent.getBooleanExtra("is_Force", false);
                }
            }
        }

        progressBar = findViewById(R.id.progress_bar);

        // With no type or no config, no ad flow can run, so control goes back to the splash
        // screen.
        if (fullAdsType == null || adsConfig ==null) {
            Intent in = new Intent(this, SplashActivityV3.class);
            startActivity(in);
            finish();
            // Returning here keeps finishWithAds from running with a null fullAdsType.
            return;
        }
        Log.d("TransLaunchFullAds", "launch and exit ads issue..." + ShareHelper.getAppVersion(this) + "  " + ShareHelper.getLabel(PermissionChecks.FIRST_LABEL) + "  " + ShareHelper.getLabel(PermissionChecks.SECOND_LABEL));

        // Example: with permissions already granted, or with no network, the ad branch is skipped
        // and finishWithAds does the after-ad step directly.
        if (!PermissionChecks.isPermissionsGranted(this) && ShareHelper.isNetworkAvailable(this)) {

            System.out.println("TransLaunchFullAdsActivity.onCreate..." + fullAdsType);
            if (fullAdsType.equalsIgnoreCase("Launch")) {
                // Runs once the ad flow ends: it closes this screen and then opens the dashboard
                // target.
                AdManager.getInstance().showAds(this, () -> {
                    TransLaunchFullAdsActivity.this.finish();
                    startDashboard();
                });
            } else if (fullAdsType.equalsIgnoreCase("Exit")) {
                // For exit, the full ad comes first, and the exit ads are shown only after it
                // closes.
                AdManager.getInstance().showFullAds(this, new RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed on exit >>>>>> 00223..");

                        TransLaunchFullAdsActivity.this.finish();
                        AdManager.getInstance().showExitAds(TransLaunchFullAdsActivity.this);
                    }
                });
            } else if (fullAdsType.equalsIgnoreCase("navigation")) {
                // The isForce value read from the intent is passed on here.
                AdManager.getInstance().showForcedAds(this, isForce, () -> {
                    finish();
                    continueNavigation();
                });
            }

        } else {
            finishWithAds();
        }


    }

    public final void continueNavigation() {
    }

    @Override
    public void onBackPressed() {

        // Back skips any pending ad, runs the step for the current type, and closes the screen.
        finishWithAds();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    public final Class<?> resolveTargetClass() {
        return new PermissionPreferences(this).getGrantPermission() ? MainActivity.class : PermissionActivity.class;
    }



    public final void startDashboard() {

        Intent intent = getIntent();
        // Both extras must be present before they are forwarded, as checked below.
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");

        Log.d("TransLaunchFullAds", "Test startDashboard.... " +  " " + clickType + "  " + clickValue + "  " + getIntent().getStringExtra("key") + "  " + getIntent().getStringExtra("isNotification") + "  " + getIntent().getIntExtra("notification_id", 0));

        if (clickType != null && clickValue != null)
            startTargetActivity(clickType, clickValue);
        else {
            Log.d("TransLaunchFullAds", "how many times of calling." + "Test startDashboard Transparent.... " + "  " + getIntent().getStringExtra("key") + "  " + getIntent().getBooleanExtra("isNotification", false) + "   " + getIntent().getIntExtra("notification_id", 0) + "  " + getIntent().getSerializableExtra("sms"));
            // Without a click pair, only the "key" extra is carried over.
            Intent i = new Intent(this, targetClass).
                    putExtra("key", getIntent().getStringExtra("key"));
            startActivity(i);
        }
    }

    public final void startTargetActivity(String clickType, String clickValue) {
        Intent i = new Intent(this, targetClass);
        // from_splash is always true here and is sent along with both click extras.
        i.putExtra("from_splash", true);
        i.putExtra("click_type", clickType);
        i.putExtra("click_value", clickValue);
        startActivity(i);
    }

    public final void finishWithAds() {
        System.out.println("TransLaunchFullAdsActivity.isNetworkConnected.." + fullAdsType + "  ");
        // Types are compared ignoring case, and finish below runs for every type after its step.
        if (fullAdsType.equalsIgnoreCase("Launch"))
            startDashboard();
        else if (fullAdsType.equalsIgnoreCase("Exit"))
            AdManager.getInstance().showExitAds(this);
        else if (fullAdsType.equalsIgnoreCase("navigation"))
            continueNavigation();

        finish();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        System.out.println("TransLaunchFullAdsActivityOn Destroy called");

    }
}
