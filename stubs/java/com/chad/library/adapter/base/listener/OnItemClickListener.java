/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: a touch listener on a RecyclerView that reports
 * a tap on a row of a BaseQuickAdapter.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null) {
                        int position = recyclerView.getChildAdapterPosition(child);
                        if (position != RecyclerView.NO_POSITION) {
                            // Reports the raw adapter position; the library's listener subtracts
                            // the adapter's header count and skips header, footer and empty rows.
                            onSimpleItemClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
                        }
                    }
                    return true;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }
}
