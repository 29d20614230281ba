/*
 * On each alarm broadcast, reads the stored topic request parameters and sends them as a request.
 * The reply travels through TopicRequestListener, ResponseParser and TopicContentCallback back
 * into processPayload, which may post a notification. It follows the same flow as
 * FirebaseAlarmReceiver but reads a different stored value and uses the topic listener classes.
 */
package engine.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.core.data.Preferences;
import app.core.data.PushNotification;
import app.core.data.PushResponse;
import app.core.model.request.BaseRequest;
import app.core.network.NetworkConnection;

public class TopicAlarmReceiver extends BroadcastReceiver {

    public final void sendRequest(Context context, String stringWithParameters) {

        BaseRequest bodyRequest = new BaseRequest();
        // Passing this receiver lets the callback chain call processPayload on the same instance.
        TopicRequestListener listener = new TopicRequestListener(this,context);
        NetworkConnection connection = new NetworkConnection(context, listener, 3);
        connection.setUrl(stringWithParameters);
        connection.send(bodyRequest);
    }

    public final void processPayload(final Context context, String payload) {
        Gson gson = new Gson();

        // An empty or malformed payload, or one without a status, shows nothing.
        PushResponse payloadData;
        try {
            payloadData = gson.fromJson(payload, PushResponse.class);
        } catch (JsonParseException e) {
            payloadData = null;
        }

        // Only a status of "0" with data attached produces a notification.
        if (payloadData != null && "0".equalsIgnoreCase(payloadData.status) && payloadData.data != null) {
          // The notification object is created and dropped; nothing else here refers to it.
          new PushNotification(context,payloadData);
        }

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        System.out.println("response FCM topic TopicAlarmReceiver.onReceive ");

        Preferences preferences = new Preferences(context);
        // The stored string is used unchanged as the connection URL.
        String stringWithParameters = preferences.getTopicRequestParams();
        sendRequest(context,stringWithParameters);
    }
}
