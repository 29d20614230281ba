/*
 * Empty interface with no members that adds no methods or behavior.
 */
package ad.mopub;

public interface MarkerInterface {}
