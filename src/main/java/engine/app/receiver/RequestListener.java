/*
 * Adapts network callbacks for FirebaseAlarmReceiver. A reply is converted to text and parsed by
 * ResponseParser, whose ContentCallback hands the result back to the receiver. Errors are only
 * printed.
 */
package engine.app.receiver;

import android.content.Context;

import app.core.network.ResponseListener;
import app.core.server.data.ResponseParser;

public class RequestListener implements ResponseListener {

    /**
     * These fields are public so ContentCallback can read the receiver and context directly.
     */
    public final  FirebaseAlarmReceiver receiver;
    public final Context context;
    public RequestListener(FirebaseAlarmReceiver receiver,final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResponse(final Object response, int responseCode, boolean overridden) {
        new ResponseParser().parse(response.toString(), new ContentCallback(this));
    }

    @Override
    public void onError(String error,int responseCode) {
        System.out.println("response on notification ERROR " + error);
    }
}
