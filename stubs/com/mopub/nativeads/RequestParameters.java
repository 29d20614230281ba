/*
 * Stand-in for the MoPub SDK (com.mopub.nativeads.RequestParameters), which no registry here serves.
 */
package com.mopub.nativeads;

public class RequestParameters {
    public static class Builder {
        public RequestParameters build() { return new RequestParameters(); }
    }
}
