/*
 * Stand-in for the maker's app library: reads the login that LLoginControl saves.
 */
package com.zxl.zxlapplibrary.control;

import android.content.Context;

import com.zxl.zlibrary.tool.LLoginControl;

public class LoginControl {
    public static String readLoginName(Context context) {
        return LLoginControl.store(context).getString(LLoginControl.LOGIN_NAME, "");
    }

    public static String readPasswordForName(Context context, String name) {
        return LLoginControl.store(context).getString("password_" + name, "");
    }
}
