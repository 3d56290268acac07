package com.tencent.mtt.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.ContextHolder;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class SettingStore {

    private static SettingStore sInstance;
    private final SharedPreferences mPrefs;

    private SettingStore() {
        mPrefs = ContextHolder.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingStore getInstance() {
        if (sInstance == null) {
            sInstance = new SettingStore();
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean def) {
        return mPrefs.getBoolean(key, def);
    }

    public void setBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mPrefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return mPrefs.getLong(key, def);
    }

    public void setLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String def) {
        return mPrefs.getString(key, def);
    }

    public void setString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
