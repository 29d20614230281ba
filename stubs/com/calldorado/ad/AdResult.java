/*
 * Stand-in for the caller-ID SDK's loaded-ad result (com.calldorado.ad.AdResult), which no registry serves.
 */
package com.calldorado.ad;

public class AdResult {
}
