/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.ResponseInfo), which no registry here serves: which networks answered.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class ResponseInfo {
    public String getMediationAdapterClassName() { return null; }
    public List<AdapterResponseInfo> getAdapterResponses() { return new ArrayList<>(); }

    @Override
    public String toString() { return "{}"; }
}
