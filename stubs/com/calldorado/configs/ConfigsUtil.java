/*
 * Stand-in for the caller-ID SDK's config refresher (com.calldorado.configs.ConfigsUtil), which no
 * registry serves: its values live in memory, so there is nothing to reload.
 */
package com.calldorado.configs;

public class ConfigsUtil {
    public static void refresh() {
    }
}
