/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.mediation.customevent.CustomEvent), which no registry here serves.
 */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
