package ad.mopub;

import android.content.Context;

import com.calldorado.network.db.CustomReportingList;
import com.calldorado.network.db.CustomReportingUtils;

import o.x;

import r.r_2;

public class ReportingClient {
    /**
     * Tag used in log messages by the reporting classes.
     */
    public static final String TAG = "lG";

    public static String getTag() {
        return TAG;
    }

    /**
     * Stores the new report first, so it is kept for a later retry if sending fails.
     */
    public static void flushReports(Context context, CustomAdReporting adShownReport) {
        try {
            CustomReportingUtils.addReport(context, adShownReport);
            CustomReportingList reportList = CustomReportingUtils.getReports(context);

            ReportCallback responseCallback = new ReportFailureLogger(context);

            // Mark the reports as being dispatched and send them to the server.
            reportList.setStatus(context, EventStatus.IN_DISPATCH);
            ReportResponseHandler handler = new ReportResponseHandler(reportList, context, responseCallback);
            getApi(context).sendReports(reportList).a(handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ReportingClient reportingClient;
    public static r_2 retrofit;
    public static ReportingApi api;

    public static ReportingApi getApi(Context ctx) {
        // Double-checked creation builds the client once; the first caller's context is kept by
        // the interceptor.
        if (api == null) {
            synchronized (ReportingClient.class) {
                if (api == null) {
                    x.b httpBuilder = new x.b();
                    httpBuilder.a(new ReportingInterceptor(ctx));

                    x httpClient = httpBuilder.a();

                    r_2.b retrofitBuilder = new r_2.b();
                    retrofitBuilder.a("https://reporting.example");
                    retrofitBuilder.a(r.w.a.a.a());
                    retrofitBuilder.a(httpClient);

                    retrofit = retrofitBuilder.a();
                    api = retrofit.a(ReportingApi.class);
                }
            }
        }
        return api;
    }

    public interface ReportCallback {
        void onSuccess(CustomReportingList reportedList);

        /**
         * statusCode 0 means the server was not reached.
         */
        void onFailure2(int statusCode, String errorMessage);
    }
}
