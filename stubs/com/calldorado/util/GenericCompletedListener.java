/*
 * Stand-in for the caller-ID SDK's completion callback (com.calldorado.util.GenericCompletedListener),
 * which no registry serves.
 */
package com.calldorado.util;

public interface GenericCompletedListener {
    void onComplete(Object result);
}
