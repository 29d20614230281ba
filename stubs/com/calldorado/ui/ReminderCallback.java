/*
 * Stand-in for the caller-ID SDK's reminder page callback type (com.calldorado.ui.ReminderCallback),
 * which no registry serves; the page keeps a field of it that nothing sets.
 */
package com.calldorado.ui;

public interface ReminderCallback {
}
