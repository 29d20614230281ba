package ad.mopub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stops a report request when the phone is offline, and tells the endpoint which app sends it.
 */
public class ReportingInterceptor implements Interceptor {
    private final Context context;

    public ReportingInterceptor(Context context) {
        // Holds the application context, so the interceptor never keeps an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            // Stops the request here, so nothing goes out while the phone is offline.
            throw new NoInternetException();
        }
        // header() replaces any "app-package" header already on the request.
        return chain.proceed(chain.request().newBuilder().header("app-package", context.getPackageName()).build());
    }
}
