/*
 * Stand-in for the caller-ID SDK's targeting name lists (com.calldorado.ad.data_models.AdResponse),
 * which no registry serves: a list of targeting entries with a JSON form.
 */
package com.calldorado.ad.data_models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdResponse {
    private final List<TargetingEntry> entries = new ArrayList<>();

    public List<TargetingEntry> getEntries() {
        return entries;
    }

    public static AdResponse fromJson(JSONObject json) {
        AdResponse response = new AdResponse();
        JSONArray array = json.optJSONArray("entries");
        try {
            for (int i = 0; array != null && i < array.length(); i++) {
                response.entries.add(TargetingEntry.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public static JSONObject toJson(AdResponse response) {
        JSONArray array = new JSONArray();
        try {
            for (TargetingEntry entry : response.entries) {
                array.put(TargetingEntry.toJson(entry));
            }
            return new JSONObject().put("entries", array);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
