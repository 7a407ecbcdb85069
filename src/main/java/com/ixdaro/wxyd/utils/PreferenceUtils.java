/*
 * Thin wrappers around the app's default SharedPreferences for string, boolean and long values.
 * Each put commits asynchronously with apply.
 */
package com.ixdaro.wxyd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读写应用默认的SharedPreferences（设置界面用的也是这一份）
 */
public class PreferenceUtils {

    /**
     * Looked up on every call rather than cached, so any Context works.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * A null value removes the key, so the next read gets the caller's default.
     */
    public static void putStringPreference(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background; reads in this process
        // already see the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static long getLongPreference(Context context, String key, long defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning the default.
        return prefs(context).getLong(key, defValue);
    }

    public static void putLongPreference(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
