/*
 * Forwards the parsed text of a topic request to TopicAlarmReceiver.processPayload, with the
 * listener's context, and skips a null result so nothing is processed.
 */
package engine.app.receiver;

import app.core.server.data.ResponseParser;

public class TopicContentCallback implements ResponseParser.ParseCallback {


    private final TopicRequestListener listener;

    public TopicContentCallback(TopicRequestListener listener) {
        this.listener=listener;
    }

    @Override
    public void onParsed(String response) {

        if (response != null) {
            listener.receiver.processPayload(listener.context, response);
        }
    }
}
