/*
 * Default report callback. On success it deletes the sent reports from local storage. On failure
 * it only logs the code and message, so the reports stay stored.
 */
package ad.mopub;

import android.content.Context;

import com.calldorado.network.db.CustomReportingList;
import com.calldorado.network.db.CustomReportingUtils;

/**
 * The default ReportCallback
 */
public final class ReportFailureLogger implements ReportingClient.ReportCallback
{

    public final Context context;

    public ReportFailureLogger(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onSuccess(CustomReportingList reportedList)
    {
        try
        {
            // Any exception while deleting is printed and swallowed so it does not escape
            // onSuccess.
            CustomReportingUtils.removeReports(context, reportedList);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int responseCode, String message)
    {
        // A response code of 0 comes from ReportResponseHandler when no HTTP response was
        // received.
        DebugLog.error(ReportingClient.getTag(), "onFail: response code = " + responseCode + ", message = " + message);
    }
}
