/*
 * Wraps one private SharedPreferences file opened by init. init must run first, as MyApplication
 * does, because put and get use the static sp. put picks the stored type from the value, and get
 * picks it from the default.
 */
package com.dorvator.fc.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取，值的类型由默认值决定（String, Integer, Boolean）。
 */
public class SPUtils {

    private static final String FILE_NAME = "fc";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Boolean and Integer are stored typed; anything else, for example a Double, is stored as
        // its toString text and must be read back with a String default.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A null value makes Android remove the key, so a later get returns its default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultObject) {
        // The stored type must match the default's type; reading a key stored as a String with a
        // Boolean default throws ClassCastException.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
