/*
 * On each alarm broadcast, reads stored request parameters and sends them as a request. The reply
 * travels through RequestListener, ResponseParser and ContentCallback back into processPayload,
 * which may post a notification. Each broadcast builds a fresh listener and connection, and the
 * class keeps no fields between broadcasts.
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

public class FirebaseAlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(final Context context, Intent intent) {
        System.out.println("152 get FirebaseAlarmReceiver.onReceive ");
        Preferences preferences = new Preferences(context);
        String stringWithParameters = preferences.getFirebaseRequestParams();
        // The stored string is used unchanged as the connection URL.
        sendRequest(context,stringWithParameters);

    }


    public final void sendRequest(Context context, String stringWithParameters) {

        BaseRequest bodyRequest = new BaseRequest();
        // The listener keeps this receiver and the context, so the parsed reply can be routed back
        // to processPayload on the same instance.
        RequestListener listener = new RequestListener(this,context);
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
            // The PushNotification object is not stored; constructing it is the only step taken
            // here.
            new PushNotification(context,payloadData);
        }

    }



}
