/*
 * Chainable builder in which each setter stores its argument, either in the string field or
 * through the zzbhm instance, and returns this. The static zzf and zze accessors read back what
 * has been built up.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.internal.ads.zzbhm;

public final class zzc {
    /**
     * Created once per builder and changed by the three mediation setters.
     */
    public final zzbhm zza = new zzbhm();
    public String zzb;

    public final zzc zzd(String str) {
        this.zzb = str;
        return this;
    }

    public final zzc zza(NetworkExtras networkExtras) {
        this.zza.zzb(networkExtras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> cls, Bundle bundle) {
        this.zza.zzc(cls, bundle);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle bundle) {
        this.zza.zzd(cls, bundle);
        return this;
    }

    /**
     * Static accessors give a caller the built state without calling setters.
     */
    public static zzbhm zzf(zzc builder) {
        return builder.zza;
    }

    public static String zze(zzc builder) {
        return builder.zzb;
    }
}
