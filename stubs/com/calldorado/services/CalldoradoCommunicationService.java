/*
 * Stand-in for the caller-ID SDK's channel to its server (com.calldorado.services.CalldoradoCommunicationService),
 * which no registry serves. The server can't be reached from here, so each request is answered as an
 * unreachable server is: a COMM_END broadcast to this app with an error and the request. The requests
 * are kept in memory.
 */
package com.calldorado.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.CalldoradoApplication;

import java.util.ArrayList;
import java.util.List;

public class CalldoradoCommunicationService {
    public static final String UNREACHABLE = "Unable to resolve host: server unreachable";
    /** The requests sent, as their extras. */
    public static final List<Bundle> requests = new ArrayList<>();

    public static void sendMessage(Context context, Intent request, String from) {
        Bundle extras = request.getExtras() != null ? request.getExtras() : new Bundle();
        requests.add(extras);
        Intent reply = new Intent("com.calldorado.android.intent.COMM_END");
        reply.setPackage(context.getPackageName());
        reply.putExtra("senderClidInit", CalldoradoApplication.getInstance(context).getConfigs().getAccountConfig().getClid());
        reply.putExtra("errorString", UNREACHABLE);
        reply.putExtra("requestBundle", extras);
        reply.putExtra("searchFromWic", extras.getBoolean("searchFromWic", false));
        context.sendBroadcast(reply);
    }
}
