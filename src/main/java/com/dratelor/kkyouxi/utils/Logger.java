/*
 * Sends info-level messages to the Android log, either under defaultTag or under a given tag, and
 * writes nothing when loggingEnabled is false.
 */
package com.dratelor.kkyouxi.utils;

import android.util.Log;

public class Logger {

    public static String defaultTag = "jd";
    public static boolean loggingEnabled = true;

    // 输出到Logger的info
    public static void logInfo(String s) {
        if (loggingEnabled) {
            Log.i(defaultTag, s);
        }
    }

    // 输出到Logger的info
    public static void logInfoWithTag(String tag, String s) {
        if (loggingEnabled) {
            Log.i(tag, s);
        }
    }
}
