/*
 * Stand-in for the MoPub SDK's Audience Network template renderer (com.mopub.nativeads.FacebookTemplateRenderer), which no
 * registry here serves.
 */
package com.mopub.nativeads;

import com.facebook.ads.NativeAdViewAttributes;

public class FacebookTemplateRenderer {
    public FacebookTemplateRenderer(NativeAdViewAttributes attributes) { }
}
