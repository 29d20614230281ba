/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdapterResponseInfo), which no registry here serves.
 */
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    /**
     * Always null here, while Google Mobile Ads names the adapter.
     */
    public String getAdapterClassName() { return null; }
    public AdError getAdError() { return null; }
}
