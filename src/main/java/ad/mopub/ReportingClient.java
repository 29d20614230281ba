/*
 * Stores a new report, then sends every stored report in one asynchronous call. Before sending,
 * the batch is marked IN_DISPATCH, and ReportResponseHandler sets its final status when the call
 * ends. The Retrofit API is built lazily once per process, with the base URL and interceptor taken
 * from the first context that asks.
 */
package ad.mopub;

import android.content.Context;

import com.calldorado.network.db.CustomReportingList;
import com.calldorado.network.db.CustomReportingUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportingClient {
    public static final String TAG = "lG";

    public static String getTag() {
        return TAG;
    }

    /**
     * Exceptions from storing, reading or enqueuing are printed and swallowed, so callers never
     * see them.
     */
    public static void flushReports(Context context, CustomAdReporting adShownReport) {
        try {
            CustomReportingUtils.addReport(context, adShownReport);
            // The batch holds every stored report, not only the one just added.
            CustomReportingList reportList = CustomReportingUtils.getReports(context);

            ReportCallback responseCallback = new ReportFailureLogger(context);

            // Mark the reports as being dispatched and send them to the server.
            reportList.setStatus(context, EventStatus.IN_DISPATCH);
            ReportResponseHandler handler = new ReportResponseHandler(reportList, context, responseCallback);
            // enqueue returns at once; the handler runs when the request finishes.
            getApi(context).sendReports(reportList).enqueue(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ReportingClient reportingClient;
    public static Retrofit retrofit;
    /**
     * volatile lets the double-checked lock in getApi publish a fully built api to other threads.
     */
    public static volatile ReportingApi api;

    /** The endpoint's address: the "url" setting of the "cdo_reporting" preferences, by default this machine's. */
    public static String baseUrl(Context ctx) {
        // The "url" preference, when set, overrides the resource string. getApi reads this only
        // when first building the client, so later changes take effect only in a new process.
        return ctx.getSharedPreferences("cdo_reporting", Context.MODE_PRIVATE).getString("url", ctx.getString(com.calldorado.android.R.string.cdo_reporting_url));
    }

    public static ReportingApi getApi(Context ctx) {
        if (api == null) {
            synchronized (ReportingClient.class) {
                // Checking again inside the lock stops two racing threads from each building a
                // client.
                if (api == null) {
                    OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
                    // Added before build, so the interceptor runs on every request this client
                    // sends.
                    httpBuilder.addInterceptor(new ReportingInterceptor(ctx));

                    OkHttpClient httpClient = httpBuilder.build();

                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    // Retrofit throws IllegalArgumentException if the URL has a path that does not
                    // end in "/".
                    retrofitBuilder.baseUrl(baseUrl(ctx));
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                    retrofitBuilder.client(httpClient);

                    retrofit = retrofitBuilder.build();
                    api = retrofit.create(ReportingApi.class);
                }
            }
        }
        return api;
    }

    /**
     * Outcome of one report batch; statusCode is the HTTP code, or 0 when no response came back.
     */
    public interface ReportCallback {
        void onSuccess(CustomReportingList reportedList);

        void onFailure(int statusCode, String errorMessage);
    }
}
