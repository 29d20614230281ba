/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.NetworkExtras), which no registry here serves.
 */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
