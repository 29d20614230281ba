/*
 * Lists three event states: available, in dispatch and dispatched.
 */
package ad.mopub;

public enum EventStatus {

    AVAILABLE,
    IN_DISPATCH,
    DISPATCHED;

}
