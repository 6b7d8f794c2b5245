/*
 * Static wrapper over the private "home_service" preferences file. init must run first, as
 * MyApplication does, or every call fails on a null sp.
 */
package com.welroren.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("home_service", Context.MODE_PRIVATE);
    }

    /** The app keeps only strings here (the login token). */
    public static void put(String key, Object value) {
        sp.edit().putString(key, (String) value).apply();
    }

    /**
     * The default must also be a String, since it is cast before the lookup.
     */
    public static Object get(String key, Object defaultValue) {
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
