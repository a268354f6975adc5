/*
 * Stand-in for the maker's app library (com.zxl.zxlapplibrary), which no registry serves: the base
 * of an app's data access, holding its context.
 */
package com.zxl.zxlapplibrary.control;

import android.content.Context;

public class DataControl {
    protected Context context;

    public DataControl(Context context) {
        this.context = context;
    }
}
