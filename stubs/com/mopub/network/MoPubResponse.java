/*
 * Stand-in for the MoPub SDK (com.mopub.network.MoPubResponse), which no registry here serves.
 */
package com.mopub.network;

public class MoPubResponse<T> {
    public interface Listener {
    }
}
