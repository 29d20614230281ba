/*
 * Stand-in for the caller-ID SDK's ad preloading service (com.calldorado.ad.AdLoadingService), which no
 * registry serves. It loads no ad: each start is stopped at once.
 */
package com.calldorado.ad;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdLoadingService extends Service {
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
