/*
 * Stand-in for the maker's tool library: writes to Android's log.
 */
package com.zxl.zlibrary.tool;

import android.util.Log;

public class LogTool {
    private static final String TAG = "LogTool";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr.getMessage()), tr);
    }
}
