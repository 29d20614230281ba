package app.remote.model;

/**
 * An entry of the remote config's "launch_counts" list (AppConfig.launchCounts); nothing reads its
 * fields here.
 */
public class LaunchAdCount {
}
