/*
 * An Entries.Entry subclass that adds no members of its own.
 */
package ad.mopub;

public final class PlainEntry extends Entries.Entry {}
