/*
 * Stand-in for the maker's app library: a short message to the user.
 */
package com.zxl.zxlapplibrary.util;

import android.content.Context;
import android.widget.Toast;

public class ToolsUtil {
    public static void msgtip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
