/*
 * Stand-in for the caller-ID SDK's host-app key/value entry (com.calldorado.configs.in_app.HostAppData),
 * which no registry serves.
 */
package com.calldorado.configs.in_app;

public class HostAppData {
    private final String key;
    private String value;

    public HostAppData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /** The key. */
    public String a() {
        return key;
    }

    /** The value. */
    public String b() {
        return value;
    }

    public void d(String value) {
        this.value = value;
    }
}
