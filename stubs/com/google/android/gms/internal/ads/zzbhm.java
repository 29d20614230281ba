/*
 * Stand-in for an internal Google Mobile Ads request holder (com.google.android.gms.internal.ads.zzbhm),
 * which no registry here serves: keeps the extras it is given.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

import java.util.HashMap;
import java.util.Map;

public class zzbhm {
    public final Map<Class<?>, Object> extras = new HashMap<>();

    public void zzb(NetworkExtras networkExtras) {
        extras.put(networkExtras.getClass(), networkExtras);
    }

    public void zzc(Class<?> adapter, Bundle bundle) {
        extras.put(adapter, bundle);
    }

    public void zzd(Class<?> customEvent, Bundle bundle) {
        extras.put(customEvent, bundle);
    }
}
