/*
 * Stand-in for the maker's tool library: a named cache of strings kept across starts.
 */
package com.zxl.zlibrary.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class LCacheTool {
    private final SharedPreferences preferences;

    private LCacheTool(String cacheName) {
        preferences = LTool.getContext().getSharedPreferences("cache_" + cacheName, Context.MODE_PRIVATE);
    }

    public static LCacheTool getInstance(String cacheName) {
        return new LCacheTool(cacheName);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getAsString(String key) {
        return preferences.getString(key, null);
    }
}
