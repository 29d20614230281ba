package app.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrifen.bluelight.R;

/**
 * The engine's settings: the address of its server (by default the one strings_push names), the
 * request URLs built on it, and the screens that a notification click opens.
 */
public class Preferences {
    private static final String SERVER_URL = "server_url";

    private final Context context;
    private final SharedPreferences preferences;

    public Preferences(Context context) {
        this.context = context;
        // MODE_PRIVATE means only this app can read the file.
        this.preferences = context.getSharedPreferences("engine_prefs", Context.MODE_PRIVATE);
    }

    public void setServerUrl(String url) {
        preferences.edit().putString(SERVER_URL, url).apply();
    }

    public String getServerUrl() {
        // A stored URL takes precedence over the resource default.
        return preferences.getString(SERVER_URL, context.getString(R.string.engine_server_url));
    }

    /** Where the push alarm fetches its payload. */
    public String getFirebaseRequestParams() {
        // This is plain concatenation, so the server URL must end with a slash: "base/" gives
        // "base/push".
        return getServerUrl() + "push";
    }

    /** Where the topic alarm fetches its payload. */
    public String getTopicRequestParams() {
        return getServerUrl() + "topic";
    }

    public String getSplashClassName() {
        return context.getString(R.string.engine_splash_class);
    }

    public String getLaunchClassName() {
        return context.getString(R.string.engine_launch_class);
    }
}
