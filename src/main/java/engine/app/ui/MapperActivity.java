/*
 * Acts as a transparent pass-through screen for notification clicks. It reads the click_type and
 * click_value extras and the target class names from Preferences, starts the matching activity in
 * a fresh task, and finishes itself on every path. A "url" click or a listed deeplink value is
 * forwarded to the splash activity with both extras. Two deeplink values start the splash or
 * launch class directly without extras, and anything else, including missing extras, just
 * finishes.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import app.core.data.Preferences;
import engine.app.ads.AdManager;

public class MapperActivity extends Activity {

    /**
     * Both names are filled from Preferences in onCreate; a null name skips starting that target,
     * but the activity still finishes.
     */
    public String splashClassName;
    public String launchClassName;


    public final void handleDeepLink(String clickType, String clickValue) {
        // The switch tests clickValue, not clickType, and matches case-sensitively, unlike the
        // type checks in onCreate. A string switch needs a non-null value, which onCreate checks
        // before calling.
        switch (clickValue) {

            case "_splash_launch":
                if (splashClassName != null) {
                    Intent intent = new Intent();
                    intent.setClassName(this, splashClassName);
                    // NEW_TASK together with CLEAR_TASK clears the target's task before starting,
                    // instead of stacking on top of it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
                finish();
                break;

            case "gcm_applaunch":
                if (launchClassName != null) {

                    // AdManager is notified before the launch activity starts, and only when a
                    // launch class is configured.
                    AdManager.getInstance().handleAppLaunch(this);

                    Intent intent = new Intent();
                    intent.setClassName(this, launchClassName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
                finish();
                break;

            // None of these values is handled here; each is passed through unchanged as an extra
            // to the splash activity.
            case "gcm_moreapp":
            case "gcm_removeads":
            case "gcm_shareapp":
            case "gcm_feedback":
            case "gcm_rateapp":
            case "SHOW_SCREENSHOT":
            case "DL_Dash_Color_Filter":
            case "DL_Setting_page":
            case "gcm_force_appUpdate":
                forwardToSplash(clickType, clickValue);
                break;
            default:
                finish();
                break;
        }
    }

    public final void forwardToSplash(String clickType, String clickValue) {
        if (splashClassName != null) {
            Intent intent = new Intent();
            intent.setClassName(this, splashClassName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // These are the same extra keys that onCreate reads, so the splash activity receives
            // the click under the same names.
            intent.putExtra("click_type", clickType);
            intent.putExtra("click_value", clickValue);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // finish runs even when splashClassName is null or the start fails, so this screen never
        // stays open.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // A transparent window background keeps this short-lived screen from showing as a blank
        // frame before it finishes.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Preferences preferences = new Preferences(this);
        splashClassName = preferences.getSplashClassName();
        launchClassName = preferences.getLaunchClassName();

        Intent intent = getIntent();
        String clickType = intent.getStringExtra("click_type");
        String clickValue = intent.getStringExtra("click_value");
        System.out.println("0643 key value "+clickValue);
        // Both extras must be present; if either is missing, the activity ends without starting
        // anything.
        if (clickType != null && clickValue != null) {

            // Type matching ignores case, so "URL" or "DeepLink" are accepted as well.
            if (clickType.equalsIgnoreCase("url")) {
                forwardToSplash(clickType, clickValue);
            } else if (clickType.equalsIgnoreCase("deeplink")) {
                handleDeepLink(clickType, clickValue);
            } else {
                finish();
            }

        } else {
            finish();
        }
    }
}
