/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), which no registry here serves: the request's extras,
 * location and keywords.
 */
package com.google.android.gms.ads;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public final Map<Class<?>, Bundle> networkExtras;
    public final Location location;
    public final List<String> keywords;

    private AdRequest(Builder b) {
        networkExtras = b.extras;
        location = b.location;
        keywords = b.keywords;
    }

    public static class Builder {
        final Map<Class<?>, Bundle> extras = new HashMap<>();
        Location location;
        final List<String> keywords = new ArrayList<>();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { extras.put(adapter, bundle); return this; }
        public Builder setLocation(Location location) { this.location = location; return this; }
        public Builder addKeyword(String keyword) { keywords.add(keyword); return this; }
        public AdRequest build() { return new AdRequest(this); }
    }
}
