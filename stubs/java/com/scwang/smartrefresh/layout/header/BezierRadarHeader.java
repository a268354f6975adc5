/*
 * Stand-in for SmartRefreshLayout 1.0.x: the refresh header, a band in the given colours with a
 * word while the refresh runs.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

public class BezierRadarHeader extends TextView {
    public BezierRadarHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("刷新中...");
    }

    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        return this;
    }

    public BezierRadarHeader setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public BezierRadarHeader setAccentColorId(int colorId) {
        setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }
}
