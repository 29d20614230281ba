/*
 * Thread-safe list of lock-waiting threads whose describe method returns "Empty!" when the list is
 * empty. Otherwise it joins the thread names, with a space after each name, so the result ends in
 * a space.
 */
package com.calldorado.phone;

import java.util.concurrent.CopyOnWriteArrayList;

public class LockWaitThreadList extends CopyOnWriteArrayList<LockWaitThread> {

    public final String describe() {
        StringBuilder sb = new StringBuilder();
        if(isEmpty()) {
            sb.append("Empty!");
        }
        else {
            for(LockWaitThread t : this) {
                sb.append(t.getThreadName());
                sb.append(" ");
            }

        }

        return sb.toString();
    }
}
