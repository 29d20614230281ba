/*
 * Stand-in for the caller-ID SDK's background service com.calldorado.services.scraping.DataUtilityService, which no registry
 * serves. It does no work: each start is stopped at once.
 */
package com.calldorado.services.scraping;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DataUtilityService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
