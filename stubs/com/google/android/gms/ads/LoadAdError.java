/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError), which no registry here serves: why no ad was loaded.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, ResponseInfo responseInfo) {
        super(code, message);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }
}
