/*
 * Stand-in for the MoPub SDK (com.mopub.network.MoPubNetworkError), which no registry here serves.
 */
package com.mopub.network;

public class MoPubNetworkError extends Exception {
    public MoPubNetworkError(String message) { super(message); }
}
