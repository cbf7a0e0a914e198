/*
 * Stores ints and strings in named private preference files for the app, with one file per name
 * the caller passes.
 */
package com.telvarex.buyer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's private SharedPreferences files, each file named by the caller.
 * Writes are committed at once, since callers read them back straight away.
 */
public class PrefsUtil {
    /**
     * A private file can be read only by this app; the same name gives the same file on every
     * call.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * def is returned when the key is absent.
     */
    public static int getInt(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static String getString(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static void putInt(Context context, String file, String key, int value) {
        // commit writes synchronously and returns whether it worked; that result is dropped here.
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }
}
