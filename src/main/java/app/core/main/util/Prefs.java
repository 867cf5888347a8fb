/*
 * Wraps one private SharedPreferences file named "prefs" behind static getters and setters; any
 * call made before init fails with a NullPointerException.
 */
package app.core.main.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences; MyApplication hands it the context at start.
 */
public class Prefs {
    public static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value can be read at once, which the
        // tests rely on.
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
