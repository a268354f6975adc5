package com.lorbelor.exam.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the given text as a short Android toast in a single call.
 */
public class MyToast {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
