/*
 * Keeps a list of strings mirrored as a JSON array in the cdo_pager shared preferences, under a
 * key given to each instance. The constructor loads any stored array. Each overridden add, set and
 * remove writes the whole list back after changing it. add(String) inserts at the front, so
 * entries added that way come out newest first.
 */
package ad.mopub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class PersistedStringList extends ArrayList<String> {
    public Context context;
    public String preferenceKey;
    public SharedPreferences preferences;

    public PersistedStringList(Context context, String preferenceKey) {
        this.context = context;
        this.preferenceKey = preferenceKey;
        preferences = context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE);

        // load from preferences
        String json = this.context.getSharedPreferences("cdo_pager", Context.MODE_PRIVATE).getString(this.preferenceKey, null);
        // getString returns null when the key has never been written, and the list then starts
        // empty.
        if (json != null)
            loadFromJson(json);
    }

    private void loadFromJson(String json) {
        clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // super.add bypasses the overridden add methods, so the stored order is kept
                // instead of being reversed by prepending. The cast expects every element to be a
                // string. Each step rewrites the stored array with the elements loaded so far, and
                // after the last one it matches the original.
                super.add(size(), (String) jsonArray.get(i));
                saveToPreferences();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final boolean prependItem(String object) {
        super.add(0, object);
        saveToPreferences();
        return true;
    }

    @Override
    public void add(int index, String element) {
        super.add(index, element);
        saveToPreferences();
    }

    @Override
    public boolean remove(Object o) {
        boolean ret = super.remove(o);
        saveToPreferences();
        return ret;
    }

    @Override
    public String set(int index, String element) {
        String ret = super.set(index, element);
        saveToPreferences();
        return ret;
    }

    @Override
    public String remove(int index) {
        String ret = super.remove(index);
        saveToPreferences();
        return ret;
    }

    @Override
    public boolean add(String object) {
        // Delegates to prependItem, so add("a") followed by add("b") gives ["b", "a"] rather than
        // the usual append order.
        return prependItem(object);
    }

    private void saveToPreferences() {
        // save to storage
        JSONArray jsonArray = new JSONArray(this);
        String json = jsonArray.toString();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later constructor using the same key reads the new array.
        preferences.edit().putString(preferenceKey, json).apply();
    }
}
