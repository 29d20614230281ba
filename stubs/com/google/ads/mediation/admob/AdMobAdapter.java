/*
 * Stand-in for Google Mobile Ads' AdMob mediation adapter (com.google.ads.mediation.admob.AdMobAdapter), which no registry here
 * serves: only its class is named, as the key of the request's extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
