/*
 * Stand-in for the MoPub SDK (com.mopub.nativeads.MoPubStaticNativeAdRenderer), which no registry here serves.
 */
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) { }
}
