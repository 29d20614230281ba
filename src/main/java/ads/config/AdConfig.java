package ads.config;

/**
 * This class holds configuration keys for various advertisement types.
 * It is implemented as a Singleton.
 */
public class AdConfig {
    public static AdConfig instance; // Singleton instance
    /**
     * Keys used to look up the full-screen ad type and its launch and exit variants.
     */
    public final String adTypeKey = "full_ads_type"; // Key for ad type
    public final String launchKey = "Launch"; // Key for launch advertisement
    public final String exitKey = "Exit"; // Key for exit advertisement

    public AdConfig() {}

    /**
     * Returns the shared instance of the AdConfig class, creating it on first use.
     *
     * @return The singleton instance of AdConfig.
     */
    public static AdConfig getInstance() {
        // The first check skips the lock once an instance exists; the second, inside the lock,
        // stops two threads racing on first use from each creating one.
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }
}
