/*
 * Stand-in for the caller-ID SDK's ad settings (com.calldorado.configs.AdConfig), which no registry
 * serves; kept in memory.
 */
package com.calldorado.configs;

public class AdConfig {
    private boolean interstitialLoaded;
    private boolean eventTracking = true;
    private boolean reporting = true;

    public void setInterstitialLoaded(boolean loaded) { interstitialLoaded = loaded; }
    public boolean isInterstitialLoaded() { return interstitialLoaded; }
    public boolean isAdEventTrackingEnabled() { return eventTracking; }
    public void setAdEventTrackingEnabled(boolean enabled) { eventTracking = enabled; }
    public boolean isAdReportingEnabled() { return reporting; }
}
