/*
 * Stand-in for the maker's tool library: saves the login name and password. The app library's
 * LoginControl reads the same store.
 */
package com.zxl.zlibrary.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class LLoginControl {
    public static final String STORE = "login";
    public static final String LOGIN_NAME = "loginName";

    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static void saveLoginName(Context context, String name) {
        store(context).edit().putString(LOGIN_NAME, name).commit();
    }

    public static void savePasswordForName(Context context, String name, String password) {
        store(context).edit().putString("password_" + name, password).commit();
    }

    public static void clearLoginName(Context context, String name) {
        store(context).edit().remove(LOGIN_NAME).remove("password_" + name).commit();
    }
}
