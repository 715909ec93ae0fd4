/*
 * Provides static wrappers that read and write typed values by key in one private
 * SharedPreferences file. The get methods return the given default when the key is absent or has
 * been removed. Writes use apply(), which changes the in-memory copy at once and saves to disk in
 * the background, so a get right after a put already sees the new value.
 */
package com.quararex.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 * <p>
 * Every key lives in one preferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value, Context context) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue, Context context) {
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue, Context context) {
        return getSp(context).getInt(key, defValue);
    }

    public static void remove(String key, Context context) {
        getSp(context).edit().remove(key).apply();
    }
}
