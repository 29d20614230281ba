/*
 * Stand-in for the caller-ID SDK's other base of ad providers (com.calldorado.ad.AdProvider), which no
 * registry serves: the same role as its AdLoader, under the names its providers use.
 */
package com.calldorado.ad;

import android.content.Context;

import com.calldorado.ad.data_models.AdProfileModel;

public class AdProvider extends AdLoader {
    public final AdProfileModel model;

    public AdProvider(Context context, AdProfileModel model) {
        super(context, model);
        this.model = model;
    }

    public void load(Context context) { }

    public boolean isAdReady() { return false; }

    @Override
    public void initialize(Context context) { load(context); }

    @Override
    public boolean isAdAvailable() { return isAdReady(); }

    public void logAdEvent(Context context, AdProfileModel model, String network, String adUnitId, String creativeId) {
        trackAdClick(context, model, network, creativeId, adUnitId);
    }

    public void logEvent(Context context, String network) {
        recordAdClick(context, network);
    }

    public void logAdStatus(Context context, AdProfileModel model, String status, String network, String adUnitId, String creativeId) {
        trackAdEvent(context, model, status, network, creativeId, adUnitId);
    }
}
