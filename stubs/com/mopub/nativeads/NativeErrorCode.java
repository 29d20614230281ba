/*
 * Stand-in for the MoPub SDK (com.mopub.nativeads.NativeErrorCode), which no registry here serves.
 */
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL(3), NETWORK_TIMEOUT(4), UNSPECIFIED(0);

    private final int intCode;

    NativeErrorCode(int intCode) { this.intCode = intCode; }

    public int getIntCode() { return intCode; }
}
