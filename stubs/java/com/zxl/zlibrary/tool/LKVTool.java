/*
 * Stand-in for the maker's tool library: a named key-value store.
 */
package com.zxl.zlibrary.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class LKVTool {
    private final SharedPreferences preferences;

    public LKVTool(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
