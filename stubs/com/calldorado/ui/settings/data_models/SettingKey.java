/*
 * Stand-in for the caller-ID SDK's setting name (com.calldorado.ui.settings.data_models.SettingKey),
 * which no registry serves.
 */
package com.calldorado.ui.settings.data_models;

public class SettingKey {
    final String name;

    public SettingKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SettingKey && ((SettingKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
