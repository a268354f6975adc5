/*
 * Stand-in for the maker's tool library: a check box.
 */
package com.zxl.zlibrary.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

public class LCheckBox extends AppCompatCheckBox {
    public LCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
