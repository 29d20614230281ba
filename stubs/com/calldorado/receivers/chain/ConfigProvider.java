/*
 * Stand-in for the caller-ID SDK's context-free access to its singletons
 * (com.calldorado.receivers.chain.ConfigProvider), which no registry serves. It answers from the
 * core of the running application.
 */
package com.calldorado.receivers.chain;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.Targeting;
import com.calldorado.configs.Configs;

public class ConfigProvider {
    public static Configs getConfigs() {
        return CalldoradoApplication.current().getConfigs();
    }

    public static Targeting getTargeting() {
        return CalldoradoApplication.current().getTargeting();
    }

    public static CalldoradoApplication.SyncManager getSyncManager() {
        return CalldoradoApplication.current().getSyncManager();
    }

    public static ConfigUpdater getConfigUpdater() {
        return new ConfigUpdater();
    }

    public static class ConfigUpdater {
        public void update(Configs configs) {
        }
    }
}
