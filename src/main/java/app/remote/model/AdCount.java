package app.remote.model;

/**
 * An entry of the remote config's "counts" list (AppConfig.counts); nothing reads its fields here.
 */
public class AdCount {
}
