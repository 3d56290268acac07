/*
 * Reads and writes typed values in the private SharedPreferences file named "settings" of the
 * context ContextHolder supplies; the lazily created singleton keeps no state of its own. Every
 * write uses apply, so the value is visible to reads at once and reaches disk asynchronously.
 */
package com.tencent.mtt.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.ContextHolder;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SettingStore {

    private static SettingStore sInstance;

    public static synchronized SettingStore getInstance() {
        if (sInstance == null) {
            sInstance = new SettingStore();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        // The preferences are fetched on every call, so ContextHolder must have its app context
        // before the first read or write.
        return ContextHolder.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
