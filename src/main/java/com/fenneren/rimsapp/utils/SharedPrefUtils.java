package com.fenneren.rimsapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single access point to the app's preferences. Keys are passed as the callers spell them.
 */
public class SharedPrefUtils {

    private static final String PREFS_NAME = "rims_prefs";

    private static SharedPrefUtils instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private SharedPrefUtils(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the shared instance. A null context is accepted once the instance exists; a context
     * of another application object (a new process or test run) rebinds it.
     */
    public static synchronized SharedPrefUtils getInstance(Context context) {
        if (instance == null || (context != null && context.getApplicationContext() != instance.appContext)) {
            instance = new SharedPrefUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns false when the key was never stored.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void removeString(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }
}
