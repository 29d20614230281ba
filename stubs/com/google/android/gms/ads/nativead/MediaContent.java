/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.MediaContent), which no registry here serves.
 */
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
