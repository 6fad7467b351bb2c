package com.lorrafen.unity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named string values that the game keeps on the device, such as its theme id.
 */
public final class Constants {
    private static Constants instance;
    private final SharedPreferences prefs;

    private Constants(Context context) {
        prefs = context.getSharedPreferences("constants", Context.MODE_PRIVATE);
    }

    public static synchronized Constants instance(Context context) {
        if (instance == null) {
            instance = new Constants(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The stored value, or an empty string when none is stored.
     */
    public String fetchValueString(String key) {
        return prefs.getString(key, "");
    }

    public void storeValueString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
