/*
 * A grid layout manager with auto-measure turned on, so the RecyclerView is measured to the full
 * height of its content inside scrolling parents.
 */
package com.lorbelor.exam.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 在可滚动容器中按全部内容测量高度的网格布局
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
