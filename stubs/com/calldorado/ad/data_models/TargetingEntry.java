/*
 * Stand-in for the caller-ID SDK's ad-targeting entry (com.calldorado.ad.data_models.TargetingEntry),
 * which no registry serves: a key/value pair sent with an ad request when one of its patterns matches.
 */
package com.calldorado.ad.data_models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TargetingEntry {
    private String id;
    private String type;
    private String key;
    private String value;
    private final List<String> patterns = new ArrayList<>();

    public TargetingEntry(String id, String type, String key, String value, List<String> patterns) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.value = value;
        if (patterns != null) {
            this.patterns.addAll(patterns);
        }
    }

    public String getId() { return id; }
    public String getType() { return type; }
    public String getKey() { return key; }
    public String getValue() { return value; }
    public List<String> getPatterns() { return patterns; }

    static TargetingEntry fromJson(JSONObject json) throws JSONException {
        List<String> patterns = new ArrayList<>();
        JSONArray array = json.optJSONArray("patterns");
        for (int i = 0; array != null && i < array.length(); i++) {
            patterns.add(array.getString(i));
        }
        return new TargetingEntry(json.optString("id"), json.optString("type"), json.optString("key"),
                json.optString("value"), patterns);
    }

    static JSONObject toJson(TargetingEntry entry) throws JSONException {
        return new JSONObject().put("id", entry.id).put("type", entry.type).put("key", entry.key)
                .put("value", entry.value).put("patterns", new JSONArray(entry.patterns));
    }
}
