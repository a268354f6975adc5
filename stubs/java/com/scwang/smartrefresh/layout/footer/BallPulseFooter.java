/*
 * Stand-in for SmartRefreshLayout 1.0.x: the load-more footer, a word while loading runs.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends TextView {
    public BallPulseFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("加载中...");
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
