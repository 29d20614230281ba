/*
 * Shows an exit screen whose buttons quit the whole task, open a rating dialog, or close the
 * screen and then open more apps, share or feedback through ShareHelper. On creation it picks a
 * prompt type from the app's package name and may instead show a toast, set the static
 * exitRequested flag and finish. Otherwise it inflates the exit layout and fills the ad container
 * only when the server flag is "true", ads are not removed and a network is available. Each
 * handler is public, returns void and takes one View, the signature Android requires for onClick
 * handlers named in a layout.
 */
package engine.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.provider.ShareHelper;
import app.ads.RateDialog;
import app.core.server.data.PackageLists;
import app.core.server.data.ServerFlags;
import app.resources.Ids;
import app.resources.Layouts;
import engine.app.ads.AdManager;

public class ExitAdsActivity extends AppCompatActivity {


    /**
     * The flag is static, so its value outlives this activity instance; it is set just before
     * finishing in the toast branch.
     */
    public static boolean exitRequested;

    public void appExitExit(View v) {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity, not only the exit screen.
        finishAffinity();
    }

    public void rateUSExit(View v) {
        // Unlike the other handlers, this one does not call finish, so the exit screen remains
        // open.
        new RateDialog().show(true,this);

    }

    public void moreAppsExit(View v) {
        // finish only schedules the close, so this activity can still serve as the Context that
        // ShareHelper uses right after.
        finish();
        new ShareHelper().openMoreApps(this);
    }

    public void shareAppExit(View v) {
        finish();
        new ShareHelper().shareApp(this);
    }

    public void closeExitPromptExit(View v) {
        finish();
    }

    public void sendFeedbackExit(View v) {
        finish();
        new ShareHelper().sendFeedback(this);
    }


    /**
     * Returns the first match in a fixed order: the primary-package loop can return at once, and
     * then the if-else chain is tested top to bottom. Earlier substrings therefore shadow later
     * ones; for example, a name that matches both the M24APPS check and the TOPAPP check yields
     * EXIT_PROMPT_M24APPS.
     */
    public String resolvePromptType() {
        // Packages matched by none of the checks below fall back to this type.
        String promptType = "EXIT_PROMPT_TOPAPP";

        String packageName = getPackageName();
        // With an empty primaryPackages list the loop body never runs, so the substring test
        // inside it is skipped too.
        for (String pPackage : PackageLists.primaryPackages) {
            if (packageName.contains("quantum") || packageName.equalsIgnoreCase(pPackage)) {
                return "EXIT_PROMPT_QUANTUM";
            }
        }

        // Whole-name comparisons ignore case, but the contains checks are case-sensitive.
        if (packageName.contains("mtool") || packageName.equalsIgnoreCase("com.appsbackupshare_pro") || packageName.equalsIgnoreCase("com.appsbackupshare") || packageName.equalsIgnoreCase("fnc.utm.com.flashoncallsmsreader") || packageName.equalsIgnoreCase("fnc.utm.com.flashoncallsmsreader_pro")) {
            promptType = "EXIT_PROMPT_OTHERS";
        } else if (packageName.contains("q4u") || packageName.equalsIgnoreCase("app.phone2location") || packageName.equalsIgnoreCase("com.pnd.fourgspeed") || packageName.equalsIgnoreCase("com.q4u.qrscanner")) {
            promptType = "EXIT_PROMPT_Q4U";
        } else if (packageName.contains("qsoft")) {
            promptType = "EXIT_PROMPT_OTHERS";
        } else if (packageName.contains("appnextg")) {
            promptType = "EXIT_PROMPT_OTHERS";
        } else if (packageName.contains("livideo")) {
            promptType = "EXIT_PROMPT_OTHERS";
        } else if (packageName.contains("m24apps") || packageName.contains("m24")) {
            promptType = "EXIT_PROMPT_M24APPS";
        } else if (packageName.contains("microapp")) {
            promptType = "EXIT_PROMPT_OTHERS";
        } else if (packageName.contains("techproof")) {
            promptType = "EXIT_PROMPT_OTHERS";
        } else if (packageName.contains("apps24")) {
            promptType = "EXIT_PROMPT_APPS24";
        } else if (packageName.contains("thinkcoders")) {
            promptType = "EXIT_PROMPT_THINKCODERS";
        } else if (packageName.contains("topapp") || packageName.contains("indapp")) {
            promptType = "EXIT_PROMPT_TOPAPP";
        } else if (packageName.contains("droidfoxes")) {
            promptType = "EXIT_PROMPT_DROIDFOXES";
        }
        return promptType;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((resolvePromptType().equalsIgnoreCase("EXIT_PROMPT_TOPAPP"))&&(resolvePromptType().equalsIgnoreCase("EXIT_PROMPT_THINKCODERS"))) {
            Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT).show();
            exitRequested = true;
            finish();
        } else {
            // The layout must be set before the findViewById calls below, which look up views
            // inside it.
            setContentView(Layouts.exit_layout);

            LinearLayout adsExitLayout = findViewById(Ids.exit_ads_layout);
            LinearLayout adsExitView = findViewById(Ids.exit_ads);

            // equals is case-sensitive, so only the exact text "true" enables ads; the null check
            // covers a flag that was never set.
            if (ServerFlags.exitAdsEnabled != null && ServerFlags.exitAdsEnabled.equals("true")) {
                if (!ServerFlags.isAdsRemoved(this) && ShareHelper.isNetworkAvailable(this)) {
                    adsExitLayout.setVisibility(View.VISIBLE);

                    // The ad view comes from the shared AdManager instance and goes into the inner
                    // container, while the outer container is made visible.
                    adsExitView.addView(AdManager.getInstance().getExitAdView(this));

                } else {
                    adsExitLayout.setVisibility(View.GONE);
                }
            } else {
                adsExitLayout.setVisibility(View.GONE);
            }

        }
    }

}
