/*
 * Stand-in for an obfuscated caller-ID SDK UI helper type (com.calldorado.ui.nre), which no registry
 * serves; the SMS page keeps a field of it that nothing sets.
 */
package com.calldorado.ui;

public class nre {
}
