package com.fenneren.rimsapp.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. A null tag or message is logged as the text "null", since
 * Log itself throws on a null message.
 */
public class Logger {

    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
