/*
 * Stand-in for Facebook Audience Network (com.facebook.ads), an ad SDK that no registry here serves.
 * It loads no ads; it only lets the project's code call it.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, while Audience Network starts its SDK.
     */
    public static void initialize(Context context) {
    }
}
