/*
 * Stand-in for the caller-ID SDK's ad state flags (com.calldorado.ad.AdState), which no registry serves.
 */
package com.calldorado.ad;

public class AdState {
    public static boolean callStarted;
}
