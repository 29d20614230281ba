/*
 * Stand-in for the caller-ID SDK's ad constants (com.calldorado.ad.AdConstants), which no registry serves.
 */
package com.calldorado.ad;

public class AdConstants {
    public static final String TAG = "CalldoradoAds";
}
