/*
 * Forwards the text that ResponseParser produces for an alarm request to
 * FirebaseAlarmReceiver.processPayload, with the listener's context, and skips a null result.
 */
package engine.app.receiver;

import app.core.server.data.ResponseParser;

public class ContentCallback implements ResponseParser.ParseCallback {


    private final RequestListener listener;

    public ContentCallback(RequestListener listener) {
        this.listener=listener;
    }

    @Override
    public void onParsed(String response) {

        if (response != null) {
            listener.receiver.processPayload(listener.context, response);
        }
    }
}
