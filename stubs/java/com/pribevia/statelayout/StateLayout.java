/*
 * Stand-in for the StateLayout library, which no registry serves: lays a loading, empty or error
 * notice over its content; tapping the error notice asks the listener to refresh.
 */
package com.pribevia.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StateLayout extends FrameLayout {
    private final TextView notice;
    private OnViewRefreshListener refreshListener;
    private boolean error;

    public interface OnViewRefreshListener {
        void refreshClick();

        void loginClick();
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        notice = new TextView(context);
        notice.setGravity(Gravity.CENTER);
        notice.setBackgroundColor(Color.WHITE);
        notice.setTextColor(Color.DKGRAY);
        notice.setVisibility(GONE);
        notice.setOnClickListener(v -> {
            if (error && refreshListener != null) {
                refreshListener.refreshClick();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshListener(OnViewRefreshListener listener) {
        this.refreshListener = listener;
    }

    private void show(String text, boolean error) {
        this.error = error;
        notice.setText(text);
        notice.setVisibility(VISIBLE);
    }

    public void showLoadingView() {
        show("加载中...", false);
    }

    public void showEmptyView(String text) {
        show(text, false);
    }

    public void showErrorView() {
        show("加载失败，点击重试", true);
    }

    public void showContentView() {
        notice.setVisibility(GONE);
    }
}
