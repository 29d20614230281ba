/*
 * Stand-in for the caller-ID SDK's setting entry (com.calldorado.ui.settings.data_models.SettingItem),
 * which no registry serves: a name, whether it is on, and its flag codes.
 */
package com.calldorado.ui.settings.data_models;

public class SettingItem {
    final SettingKey key;
    boolean enabled;
    final boolean visible;
    final FlagSet flags = new FlagSet();

    public SettingItem(SettingKey key, boolean enabled, SettingFlag flag, boolean visible) {
        this.key = key;
        this.enabled = enabled;
        this.visible = visible;
        flags.a(flag);
    }

    public FlagSet a() { return flags; }
    public void a(SettingFlag flag) { flags.a(flag); }
    public void a(SettingFlag... flags) { for (SettingFlag f : flags) this.flags.a(f); }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isDisabled() { return !enabled; }
    /** The flag with the highest code. */
    public SettingFlag getFlag() { return new SettingFlag(flags.isEmpty() ? -1 : flags.last()); }

    @Override
    public String toString() {
        return key + "=" + enabled + flags;
    }
}
