/*
 * Stand-in for the caller-ID SDK's encrypted preferences (com.calldorado.util.crypt.SecurePreferences),
 * which no registry serves. Without the SDK's key material it encrypts nothing: it is a plain
 * preferences file under the given name.
 */
package com.calldorado.util.crypt;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SecurePreferences implements SharedPreferences {
    private final SharedPreferences prefs;

    public SecurePreferences(Context context, String salt, String file) {
        this(context, salt, file, false);
    }

    public SecurePreferences(Context context, String salt, String file, boolean legacy) {
        prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Re-keys the entries from one salt to another: with no encryption there is nothing to do. */
    public void updateKeys(String oldSalt, String newSalt) {
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            all.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return all;
    }

    @Override public String getString(String key, String def) { return prefs.getString(key, def); }
    @Override public Set<String> getStringSet(String key, Set<String> def) { return prefs.getStringSet(key, def); }
    @Override public int getInt(String key, int def) { return prefs.getInt(key, def); }
    @Override public long getLong(String key, long def) { return prefs.getLong(key, def); }
    @Override public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public Editor edit() { return new Editor(prefs.edit()); }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs.unregisterOnSharedPreferenceChangeListener(l); }

    public static class Editor implements SharedPreferences.Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /** Turns encryption of the values put on or off: the stand-in has none. */
        public void setEnabled(boolean enabled) {
        }

        @Override public Editor putString(String k, String v) { editor.putString(k, v); return this; }
        @Override public Editor putStringSet(String k, Set<String> v) { editor.putStringSet(k, v); return this; }
        @Override public Editor putInt(String k, int v) { editor.putInt(k, v); return this; }
        @Override public Editor putLong(String k, long v) { editor.putLong(k, v); return this; }
        @Override public Editor putFloat(String k, float v) { editor.putFloat(k, v); return this; }
        @Override public Editor putBoolean(String k, boolean v) { editor.putBoolean(k, v); return this; }
        @Override public Editor remove(String k) { editor.remove(k); return this; }
        @Override public Editor clear() { editor.clear(); return this; }
        @Override public boolean commit() { return editor.commit(); }
        @Override public void apply() { editor.apply(); }
    }
}
