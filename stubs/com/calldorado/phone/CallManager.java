/*
 * Stand-in for the caller-ID SDK's call manager (com.calldorado.phone.CallManager), which no registry
 * serves. It reads the newest call-log row and hands it to the task's listener; it keeps the caller
 * names it is told in memory and mutes nothing.
 */
package com.calldorado.phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.HashMap;
import java.util.Map;

public class CallManager {
    private static CallManager instance;
    private final Context context;
    public final Map<String, String> callerNames = new HashMap<>();
    public boolean tracking;
    public boolean muted;

    private CallManager(Context context) {
        this.context = context;
    }

    public static synchronized CallManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new CallManager(app);
        }
        return instance;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setCallerName(String number, String name) {
        callerNames.put(number, name);
    }

    @SuppressWarnings("unchecked")
    public void runCallLogTask(CallLogTask task) {
        CallLogObject newest = null;
        try (Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.DATE, CallLog.Calls.TYPE},
                null, null, CallLog.Calls.DATE + " DESC")) {
            if (c != null && c.moveToFirst()) {
                newest = new CallLogObject(c.getString(0), c.getLong(1), c.getLong(2), c.getInt(3));
            }
        } catch (RuntimeException e) {
            newest = null;
        }
        task.getCallback().accept(newest);
    }
}
