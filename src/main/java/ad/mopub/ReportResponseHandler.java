package ad.mopub;

import android.content.Context;

import com.calldorado.network.db.CustomReportingList;

import org.json.JSONObject;

import r.b;
import r.d_2;
import r.q_2;

public final class ReportResponseHandler implements d_2<JSONObject> {
    public final CustomReportingList list;
    public final Context context;
    public final ReportingClient.ReportCallback callback;

    public ReportResponseHandler(CustomReportingList list, Context context, ReportingClient.ReportCallback callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResponse(b<JSONObject> call, q_2<JSONObject> response) {
        // Success marks the list DISPATCHED; a non-success reply makes it AVAILABLE again for a
        // retry.
        if (response.c()) {
            list.setStatus(context, EventStatus.DISPATCHED);
            if (callback != null) {
                callback.onSuccess(list);
            }
        } else {
            list.setStatus(context, EventStatus.AVAILABLE);
            if (callback != null) {
                callback.onFailure2(response.b(), response.d());
            }
        }
    }

    @Override
    public final void onFailure(b<JSONObject> call, Throwable t) {
        // Network failure also returns the reports to AVAILABLE.
        list.setStatus(context, EventStatus.AVAILABLE);
        if (callback != null) {
            callback.onFailure2(0, "Failed to reach servers");
        }
        DebugLog.error(ReportingClient.getTag(), "onFailure: " + t.toString());
    }
}
