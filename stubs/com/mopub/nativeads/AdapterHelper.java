/*
 * Stand-in for the MoPub SDK (com.mopub.nativeads.AdapterHelper), which no registry here serves: renders a native ad's view;
 * with no ad, an empty view.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) { this.context = context; }

    /**
     * Binds no ad, unlike MoPub.
     */
    public View getAdView(View convertView, ViewGroup parent, NativeAd ad, ViewBinder binder) {
        return convertView != null ? convertView : new View(context);
    }
}
