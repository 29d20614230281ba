/*
 * Stand-in for the caller-ID SDK's ad-targeting parameters (com.calldorado.ad.data_models.TargetingData),
 * which no registry serves: a flat key/value list sent with ad requests, with a JSON form.
 */
package com.calldorado.ad.data_models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TargetingData {
    private final List<String> params = new ArrayList<>();

    public Collection<String> getParams() {
        return params;
    }

    public static TargetingData fromJson(JSONObject json) {
        return read(new TargetingData(), json);
    }

    static <T extends TargetingData> T read(T data, JSONObject json) {
        JSONArray array = json.optJSONArray("params");
        for (int i = 0; array != null && i < array.length(); i++) {
            data.getParams().add(array.optString(i));
        }
        return data;
    }

    public static JSONObject toJson(TargetingData data) {
        JSONObject json = new JSONObject();
        try {
            json.put("params", new JSONArray(data.params));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
