package app.remote.provider;

/**
 * An entry of the remote config's "providers" list (AppConfig.providers); nothing reads its
 * fields here.
 */
public class AdProvider {
}
