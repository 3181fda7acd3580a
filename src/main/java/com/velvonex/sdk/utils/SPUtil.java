/*
 * Reads and writes single values in a named private SharedPreferences file, chosen on each call by
 * the last argument.
 */
package com.velvonex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static SharedPreferences preferences(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getIntFromSharedPreferences(Context context, String key, String file) {
        // A missing key reads as 0; the boolean getter likewise falls back to false.
        return preferences(context, file).getInt(key, 0);
    }

    public static boolean getBooleanFromSharedPreferences(Context context, String key, String file) {
        return preferences(context, file).getBoolean(key, false);
    }

    public static void saveToSharedPreferences(Context context, String key, String value, String file) {
        // apply updates memory at once and writes to disk in the background.
        preferences(context, file).edit().putString(key, value).apply();
    }

    public static void saveToSharedPreferences(Context context, String key, boolean value, String file) {
        preferences(context, file).edit().putBoolean(key, value).apply();
    }
}
