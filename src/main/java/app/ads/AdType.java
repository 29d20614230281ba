package app.ads;

/**
 * The ad network and format a result comes from.
 */
public enum AdType {
    /**
     * Each FULL_ entry pairs with the plain entry of the same network.
     */
    ADS_APPNEXT, FULL_ADS_APPNEXT, ADS_FACEBOOK, ADS_STARTUP, FULL_ADS_STARTUP, ADS_UNITY, FULL_ADS_UNITY
}
