/*
 * Stores the last saved app version code and the saved login id in a private SharedPreferences
 * file named "system". Reads take caller defaults, and writes use apply(), which updates memory at
 * once and persists to disk in the background.
 */
package com.dorlenia.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlenia.android.MainApplication;

import javax.inject.Singleton;

@Singleton
public class SystemPreferences {
    SharedPreferences preferences;

    /**
     * Leaves preferences null, so every accessor needs the application constructor.
     */
    public SystemPreferences() {
    }

    public SystemPreferences(MainApplication application) {
        preferences = application.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public int getSavedAppVersionCode(int defaultValue) {
        return preferences.getInt("saved_app_ver_code", defaultValue);
    }

    /**
     * Returns an empty string when no login id has been saved.
     */
    public String getSavedLoginId() {
        return preferences.getString("saved_login_id", "");
    }

    public void setSavedLoginId(String loginId) {
        edit().putString("saved_login_id", loginId).apply();
    }

    public void setSavedAppVersionCode(int versionCode) {
        edit().putInt("saved_app_ver_code", versionCode).apply();
    }
}
