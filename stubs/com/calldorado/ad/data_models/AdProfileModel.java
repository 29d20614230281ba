/*
 * Stand-in for the caller-ID SDK's ad placement profile (com.calldorado.ad.data_models.AdProfileModel),
 * which no registry serves: which network unit to ask, whether to ask at all, and test mode.
 */
package com.calldorado.ad.data_models;

import android.content.Context;

public class AdProfileModel {
    public String id = "";
    public String adUnitId = "";
    public String placementId = "";
    public String creativeId = "";
    public String providerName = "";
    public boolean isFillAllowed = true;
    public boolean testMode;
    public boolean adUnitDisabled;
    public String debugInfo = "";

    public String getId() { return id; }
    public String getAdUnitId() { return adUnitId; }
    public String getAdUnit() { return adUnitId; }
    public String getCreativeId() { return creativeId; }
    public String getPlacement() { return placementId; }
    public String getProviderName() { return providerName; }
    public boolean isFillEnabled() { return isFillAllowed; }
    public boolean isTestMode(Context context) { return testMode; }
    public boolean isAdUnitDisabled(Context context) { return adUnitDisabled; }
}
