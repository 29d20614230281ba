/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.NativeAdViewAttributes), which no registry here serves.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAdViewAttributes {
    public NativeAdViewAttributes(Context context) { }
}
