/*
 * Adapts network callbacks for TopicAlarmReceiver. A reply is converted to text and parsed by
 * ResponseParser, whose TopicContentCallback routes the result back to the receiver. Errors are
 * only printed.
 */
package engine.app.receiver;

import android.content.Context;

import app.core.network.ResponseListener;
import app.core.server.data.ResponseParser;

public class TopicRequestListener implements ResponseListener {

    /**
     * These fields are public so TopicContentCallback can reach the receiver and context when it
     * routes the payload.
     */
    public final TopicAlarmReceiver receiver;
    public final Context context;
    public TopicRequestListener(TopicAlarmReceiver receiver,final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onResponse(final Object response, int responseCode, boolean overridden) {

        new ResponseParser().parse(response.toString(), new TopicContentCallback(this));

    }

    @Override
    public void onError(String error,int responseCode) {
        System.out.println("response on notification ERROR " + error);
    }
}
