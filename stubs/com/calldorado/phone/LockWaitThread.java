/*
 * Stand-in for the caller-ID SDK's thread that waits for a search reply (com.calldorado.phone.LockWaitThread),
 * which no registry serves.
 */
package com.calldorado.phone;

public class LockWaitThread extends Thread {
    public LockWaitThread(String name) {
        super(name);
    }

    public String getThreadName() {
        return getName();
    }
}
