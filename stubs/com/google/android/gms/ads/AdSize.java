/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize), which no registry here serves.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
