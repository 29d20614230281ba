/*
 * Logs the Firebase instance ID token when any broadcast reaches this receiver, first through the
 * synchronous getter and then through the asynchronous instance ID lookup.
 */
package com.calldorado.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.mopub.DebugLog;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseTokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.debug("FirebaseTokenReceiver", "onReceive: ");
        try {
            DebugLog.debug("FirebaseTokenId", FirebaseInstanceId.getInstance().getToken());

            // The completion listener logs only on success; failures here and exceptions thrown
            // above are dropped.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    DebugLog.debug("FirebaseTokenId", task.getResult().getToken());
                }
            });
        } catch (Exception e) {
            // Token lookup failures are ignored
        }
    }
}
