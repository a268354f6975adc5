/*
 * A single shared entry point that passes the finishing of all activities of one class on to
 * LActivityTool.
 */
package com.lorbelor.exam.util;

import android.app.Activity;

import com.zxl.zlibrary.tool.LActivityTool;

/**
 * 页面管理：交给 LActivityTool 的页面栈
 */
public class ActivityManagerUtils {
    /**
     * Created together with the class, so getInstance never returns null.
     */
    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    public void finishActivityclass(Class<? extends Activity> clz) {
        LActivityTool.finishActivity(clz);
    }
}
