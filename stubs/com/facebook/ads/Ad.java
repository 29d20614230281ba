/*
 * Stand-in for Facebook Audience Network (com.facebook.ads.Ad), which no registry here serves.
 */
package com.facebook.ads;

public interface Ad {
}
