package ad.mopub;

/**
 * Entries of the SDK's key/value tables; an entry holds nothing of its own.
 */
public final class Entries {
    /**
     * Has no fields or methods, so any instance carries no state of its own.
     */
    public static class Entry {
    }
}
