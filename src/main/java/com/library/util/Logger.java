package com.library.util;

import android.util.Log;

/** Log switch of the network library: when debug is on, requests and answers are logged. */
public class Logger {
    public static boolean debug;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
