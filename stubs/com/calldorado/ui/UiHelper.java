/*
 * Stand-in for the caller-ID SDK's UI helper type (com.calldorado.ui.UiHelper), which no registry
 * serves; the SMS page keeps a field of it that nothing sets.
 */
package com.calldorado.ui;

public class UiHelper {
}
