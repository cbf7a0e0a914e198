/*
 * Thin wrapper over android.util.Log with one method per level, each passing tag and message
 * straight through. isEnabled always returns true, and none of these methods checks it.
 */
package com.telvarex.buyer.util;

import android.util.Log;

public class Logger
{
    public static boolean isEnabled()
    {
        return true;
    }

    public static void verbose(String TAG, String msg)
    {
        Log.v(TAG, msg);
    }

    public static void debug(String TAG, String msg)
    {
        Log.d(TAG, msg);
    }

    public static void info(String TAG, String msg)
    {
        Log.i(TAG, msg);
    }

    public static void warn(String TAG, String msg)
    {
        Log.w(TAG, msg);
    }
}
