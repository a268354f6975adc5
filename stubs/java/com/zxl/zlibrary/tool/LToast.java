/*
 * Stand-in for the maker's tool library: short toasts.
 */
package com.zxl.zlibrary.tool;

import android.widget.Toast;

public class LToast {
    public static void normal(String msg) {
        Toast.makeText(LTool.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void success(String msg) {
        normal(msg);
    }

    public static void error(String msg) {
        normal(msg);
    }
}
