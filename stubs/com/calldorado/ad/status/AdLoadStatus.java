/*
 * Stand-in for the caller-ID SDK's ad load outcomes (com.calldorado.ad.status.AdLoadStatus), which no
 * registry serves.
 */
package com.calldorado.ad.status;

public enum AdLoadStatus { ERROR_NO_FILL, ERROR_GENERIC }
