/*
 * Stand-in for the caller-ID SDK's set of setting flag codes (com.calldorado.ui.settings.data_models.FlagSet),
 * which no registry serves.
 */
package com.calldorado.ui.settings.data_models;

import java.util.TreeSet;

public class FlagSet extends TreeSet<Integer> {
    public void a(SettingFlag flag) {
        add(flag.getCode());
    }
}
