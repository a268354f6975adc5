/*
 * Stand-in for the maker's tool library (com.zxl.zlibrary.tool), which no registry serves: holds
 * the application context that the other tools use.
 */
package com.zxl.zlibrary.tool;

import android.content.Context;

public class LTool {
    private static Context context;

    public static void init(Context context) {
        LTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
