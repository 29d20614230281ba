/*
 * Stand-in for the caller-ID SDK's host-app data list (com.calldorado.configs.in_app.HostAppDataConfig),
 * which no registry serves.
 */
package com.calldorado.configs.in_app;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HostAppDataConfig {
    private final List<HostAppData> entries = new ArrayList<>();

    public List<HostAppData> getEntries() {
        return entries;
    }

    /** The entries as one JSON object, or null for a null config. */
    public static JSONObject toJson(HostAppDataConfig config) {
        if (config == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (HostAppData data : config.entries) {
                json.put(data.getKey(), data.getValue());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
