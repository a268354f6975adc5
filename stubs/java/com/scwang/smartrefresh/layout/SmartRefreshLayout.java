/*
 * Stand-in for SmartRefreshLayout 1.0.x, which no registry serves: pulling its content down at the
 * top starts a refresh, pulling up at the end starts a load-more while that is enabled; the header
 * and footer show while each runs.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout {
    private View header;
    private View footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SmartRefreshLayout setRefreshHeader(BezierRadarHeader header) {
        this.header = replace(this.header, header, 0);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(BallPulseFooter footer) {
        this.footer = replace(this.footer, footer, -1);
        return this;
    }

    private View replace(View old, View view, int index) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, index, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density)));
        return view;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.onLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        // Ignores success and hides the header at once, as finishLoadmore does with the footer;
        // SmartRefreshLayout hands success to the header and closes it with an animation after a
        // short delay.
        refreshing = false;
        setShown(header, false);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        loading = false;
        setShown(footer, false);
        return this;
    }

    private void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            // A refresh or load-more starts only when the finger lifts 60dp past where it went
            // down; SmartRefreshLayout instead moves the content with the drag and acts on release
            // past the header or footer height.
            float slop = 60 * getResources().getDisplayMetrics().density;
            View content = content();
            if (dy > slop && content != null && !content.canScrollVertically(-1) && onRefreshListener != null) {
                refreshing = true;
                setShown(header, true);
                onRefreshListener.onRefresh(this);
            } else if (dy < -slop && enableLoadmore && content != null && !content.canScrollVertically(1)
                    && onLoadmoreListener != null) {
                loading = true;
                setShown(footer, true);
                onLoadmoreListener.onLoadmore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
