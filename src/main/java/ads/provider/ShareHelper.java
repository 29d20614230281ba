package ads.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrifen.bluelight.R;

/**
 * The engine's share, store and terms helpers.
 */
public class ShareHelper {

    /** Shows the terms line under the splash's start button. */
    public void bindTermsView(Activity activity, LinearLayout layout, boolean isPremium) {
        TextView terms = new TextView(activity);
        terms.setText(R.string.terms_text);
        terms.setTextColor(activity.getResources().getColor(R.color.white));
        // The old views are removed first, so binding twice leaves one terms line, not two.
        layout.removeAllViews();
        layout.addView(terms);
    }

    /** The developer's page in the store. */
    public void openMoreApps(Context context) {
        openUrl(context, context.getString(R.string.more_apps_url));
    }

    public void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text) + " " + storeUrl(activity));
        // A chooser is shown even when the user has set a default app for sharing.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_app)));
    }

    public void sendFeedback(Context context) {
        // ACTION_SENDTO with a mailto: URI limits the targets to email apps. The address comes
        // from resources.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        // The subject is the app name, a space and the version. When the version can't be read it
        // is "", which leaves a trailing space.
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + getAppVersion(context));
        context.startActivity(Intent.createChooser(mail, context.getString(R.string.feedback)));
    }

    public static String storeUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void openUrl(Context context, String url) {
        // Throws ActivityNotFoundException when no app handles the URL. From a context that is not
        // an Activity, a new-task flag is needed for the start.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLabel(String label) {
        return label;
    }

    /**
     * Connected means an active network is up. It does not show that the internet can be reached
     * through it.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
