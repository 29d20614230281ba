/*
 * Stand-in for the caller-ID SDK's upgrade settings (com.calldorado.configs.UpgradeConfig), which no
 * registry serves: upgrades are on, and the client id is the SDK's own.
 */
package com.calldorado.configs;

public class UpgradeConfig {
    private final String clid;

    public UpgradeConfig(String clid) {
        this.clid = clid;
    }

    public boolean isUpgradeEnabled() {
        return true;
    }

    public String getClid() {
        return clid;
    }
}
