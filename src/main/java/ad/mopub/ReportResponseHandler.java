/*
 * Retrofit callback for one batch of reports. A successful response marks the batch DISPATCHED,
 * while an error response or a transport failure marks it AVAILABLE again for a later send. The
 * status is set before the optional callback runs, so the callback sees the updated batch.
 */
package ad.mopub;

import android.content.Context;

import com.calldorado.network.db.CustomReportingList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReportResponseHandler implements Callback<JSONObject> {
    public final CustomReportingList list;
    public final Context context;
    public final ReportingClient.ReportCallback callback;

    public ReportResponseHandler(CustomReportingList list, Context context, ReportingClient.ReportCallback callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        // isSuccessful means an HTTP code from 200 to 299.
        if (response.isSuccessful()) {
            list.setStatus(context, EventStatus.DISPATCHED);
            if (callback != null) {
                callback.onSuccess(list);
            }
        } else {
            // For example, a 500 reply puts the batch back to AVAILABLE and passes 500 and its
            // message on.
            list.setStatus(context, EventStatus.AVAILABLE);
            if (callback != null) {
                callback.onFailure(response.code(), response.message());
            }
        }
    }

    @Override
    public final void onFailure(Call<JSONObject> call, Throwable t) {
        list.setStatus(context, EventStatus.AVAILABLE);
        if (callback != null) {
            // Code 0 tells the callback no HTTP response arrived at all.
            callback.onFailure(0, "Failed to reach servers");
        }
        DebugLog.error(ReportingClient.getTag(), "onFailure: " + t.toString());
    }
}
