/*
 * Keeps a list of reminders in step with shared preferences: every add, insert, replace or removal
 * first changes the list through the superclass, then writes the whole list as a JSON array under
 * the given key in the "cdo_pager" file. The constructor reads that key back, and loadFromJson
 * rebuilds the items from it, so a list built again with the same key holds the same reminders in
 * the same order. The stored array follows list order, with the newest additions first.
 */
package com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page;

import android.content.Context;
import android.content.SharedPreferences;

import ad.mopub.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of reminders that is written to shared preferences after every change.
 */
public class ReminderList extends ArrayList<ReminderItem> {

    public static final String TAG = ReminderList.class.getSimpleName();
    public Context context;

    public SharedPreferences preferences;
    public String key;

    /**
     * A missing key leaves the list empty; otherwise loading writes the same JSON back once per
     * item.
     */
    public ReminderList(Context context, String keyName) {
        this.context = context;
        this.key = keyName;
        this.preferences = context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE);
        String s = this.context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE).getString(key, null);
        if (s != null) {
            loadFromJson(s);
        }
    }

    /**
     * Each item becomes an object with the keys color, title, date and id, which are the same keys
     * that loadFromJson reads back.
     */
    public final String toJsonString() {
        JSONArray jsonArray = new JSONArray();
        for (ReminderItem item : this) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("color", item.getColor());
                obj.put("title", item.getTitle());
                obj.put("date", item.getTime());
                obj.put("id", item.getReminderId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(obj);
        }
        DebugLog.debug(TAG, "toJsonString: " + jsonArray.toString());
        return jsonArray.toString();
    }

    @Override
    public void add(int index, ReminderItem element) {
        insertAt(index, element);
    }

    /**
     * Used by set; after storing the new list it returns the item that was at index, as
     * ArrayList.set does.
     */
    public final ReminderItem replaceAt(int index, ReminderItem element) {
        ReminderItem t = super.set(index, element);
        String jsonString = toJsonString();
        preferences.edit().putString(key, jsonString).apply();
        return t;
    }

    @Override
    public ReminderItem remove(int index) {
        return removeAt(index);
    }

    @Override
    public ReminderItem set(int index, ReminderItem element) {
        return replaceAt(index, element);
    }

    @Override
    public boolean add(ReminderItem item) {
        return addItem(item);
    }

    @Override
    public boolean remove(Object o) {
        boolean t = super.remove(o);
        String jsonString = toJsonString();
        preferences.edit().putString(key, jsonString).apply();
        return t;
    }

    /**
     * A string that is not a JSON array leaves the list empty. An entry that lacks a key or holds
     * a wrong type is skipped, and the rest still load.
     */
    public final void loadFromJson(String s) {
        // clear is not overridden, so it writes nothing itself. Each insertAt call below appends in
        // the stored order and writes the list again.
        clear();
        JSONArray reminderArray;
        try {
            reminderArray = new JSONArray(s);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < reminderArray.length(); i++) {
            try {
                JSONObject obj = reminderArray.getJSONObject(i);
                insertAt(size(), new ReminderItem(obj.getString("title"), obj.getLong("date"), obj.getInt("color"), obj.getInt("id")));
            } catch (JSONException e) {
            }
        }
    }

    /**
     * An index at or past the end returns null without writing; a negative index still reaches
     * ArrayList.remove, which throws.
     */
    public final ReminderItem removeAt(int index) {
        if (index >= size()) {
            return null;
        }
        ReminderItem t = super.remove(index);
        String json = toJsonString();
        preferences.edit().putString(key, json).apply();
        return t;
    }

    public final void insertAt(int index, ReminderItem t) {
        super.add(index, t);
        String jsonString = toJsonString();
        preferences.edit().putString(key, jsonString).apply();
    }

    // New items always go to the front of the list
    public final boolean addItem(ReminderItem item) {
        insertAt(0, item);
        return true;
    }
}
