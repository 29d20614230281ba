/*
 * Stand-in for the caller-ID SDK's base of interstitial loaders
 * (com.calldorado.ad.interstitial.BaseInterstitialLoader), which no registry serves. It holds the
 * loader's context, profile, callbacks and configs, and keeps the events it tracked in memory.
 */
package com.calldorado.ad.interstitial;

import android.content.Context;

import ad.mopub.AdCallback;
import ad.mopub.LoadCallback;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.configs.Configs;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInterstitialLoader {
    public Context context;
    public AdProfileModel adProfile;
    public LoadCallback loadCallback;
    public AdCallback adCallback;
    public Configs configs;
    public final List<String> events = new ArrayList<>();

    /** The loader's configs are those of the running application's core. */
    public BaseInterstitialLoader() {
        CalldoradoApplication core = CalldoradoApplication.current();
        this.configs = core == null ? null : core.getConfigs();
    }

    public abstract boolean showInterstitial();

    public abstract void destroy();

    public abstract void requestAd(Context context);

    public abstract boolean isLoading();

    public void trackAdEvent(Context context, String event, String network, String adUnitId, String placement) {
        events.add(event + " " + network + " " + adUnitId);
    }
}
