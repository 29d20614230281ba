package app.core.server.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.response.ResponseData;

/**
 * Opens the engine server's reply envelope {"data": "..."} and hands its data string on. A reply
 * that is no such envelope, or has no data, hands on null.
 */
public class ResponseParser {

    public interface ParseCallback {
        void onParsed(String response);
    }

    public void parse(String response, ParseCallback callback) {
        ResponseData reply;
        try {
            // Gson returns null for a null or empty reply, which also hands on null.
            reply = new Gson().fromJson(response, ResponseData.class);
        } catch (JsonParseException e) {
            reply = null;
        }
        // The callback always runs exactly once, on the caller's thread.
        callback.onParsed(reply == null ? null : reply.data);
    }
}
