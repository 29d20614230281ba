/*
 * Stand-in for the caller-ID SDK's settings store (com.calldorado.ui.settings.data_models.SettingsStorage),
 * which no registry serves. The items are kept as JSON in the preferences file "calldorado_settings".
 */
package com.calldorado.ui.settings.data_models;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class SettingsStorage extends ArrayList<SettingItem> {

    public static SettingsStorage a(Context context) {
        SettingsStorage storage = new SettingsStorage();
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences("calldorado_settings", 0).getString("items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                JSONArray flags = o.getJSONArray("flags");
                SettingItem item = new SettingItem(new SettingKey(o.getString("key")), o.getBoolean("enabled"),
                        new SettingFlag(flags.getInt(0)), o.getBoolean("visible"));
                for (int f = 1; f < flags.length(); f++) {
                    item.a(new SettingFlag(flags.getInt(f)));
                }
                storage.add(item);
            }
        } catch (JSONException e) {
            storage.clear();
        }
        return storage;
    }

    public static void a(Context context, SettingsStorage storage) {
        JSONArray array = new JSONArray();
        try {
            for (SettingItem item : storage) {
                array.put(new JSONObject().put("key", item.key.name).put("enabled", item.enabled)
                        .put("visible", item.visible).put("flags", new JSONArray(item.flags)));
            }
        } catch (JSONException e) {
            return;
        }
        context.getSharedPreferences("calldorado_settings", 0).edit().putString("items", array.toString()).apply();
    }

    public boolean a(String key) {
        return a(new SettingKey(key)) != null;
    }

    public SettingItem a(SettingKey key) {
        for (SettingItem item : this) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }
}
