/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.MediationAdapter), which no registry here serves.
 */
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
