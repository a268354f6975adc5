/*
 * Stand-in for the maker's tool library: lays a loading or error notice over its content; tapping
 * the error notice asks for a refresh.
 */
package com.zxl.zlibrary.view.statusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LStatusView extends FrameLayout {
    private final TextView notice;
    private OnViewRefreshListener listener;

    public interface OnViewRefreshListener {
        void onRefresh();
    }

    public LStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notice = new TextView(context);
        notice.setGravity(Gravity.CENTER);
        notice.setBackgroundColor(Color.WHITE);
        notice.setTextColor(Color.DKGRAY);
        notice.setVisibility(GONE);
        notice.setOnClickListener(v -> {
            if (listener != null && "加载失败，点击重试".contentEquals(notice.getText())) {
                listener.onRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnViewRefreshListener(OnViewRefreshListener listener) {
        this.listener = listener;
    }

    public void onLoadingView() {
        notice.setText("加载中...");
        notice.setVisibility(VISIBLE);
    }

    public void onErrorView() {
        notice.setText("加载失败，点击重试");
        notice.setVisibility(VISIBLE);
    }

    public void onSuccessView() {
        notice.setVisibility(GONE);
    }
}
