/*
 * Stand-in for the maker's tool library: date formatting.
 */
package com.zxl.zlibrary.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LTimeTool {
    public static String date2String(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }
}
