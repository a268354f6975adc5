/*
 * Stand-in for the zrc pull-to-refresh list, which no registry serves: pulling the list down at its
 * top starts a refresh; while load-more is on, reaching its last row starts a load-more.
 */
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ZrcListView extends ListView {
    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener onRefreshStartListener;
    private OnStartListener onLoadMoreStartListener;
    private boolean refreshing;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private float downY;

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loadMoreEnabled && !loadingMore && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    post(ZrcListView.this::loadMore);
                }
            }
        });
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
        header.setVisibility(GONE);
        addHeaderView(header, null, false);
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        this.onRefreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        this.onLoadMoreStartListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(this, view, position, id));
    }

    public void setRefreshSuccess() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void setRefreshFail(String msg) {
        refreshing = false;
        loadingMore = false;
        header.setText(msg);
        header.setVisibility(VISIBLE);
        postDelayed(() -> header.setVisibility(GONE), 1500);
    }

    /** Turns load-more on; it starts once the last row is on screen. */
    public void startLoadMore() {
        loadMoreEnabled = true;
        footer.setVisibility(VISIBLE);
        requestLayout();
    }

    public void stopLoadMore() {
        loadMoreEnabled = false;
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    public void setLoadMoreSuccess() {
        loadingMore = false;
    }

    private void loadMore() {
        if (loadMoreEnabled && !loadingMore && onLoadMoreStartListener != null) {
            loadingMore = true;
            onLoadMoreStartListener.onStart();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density && !canScrollVertically(-1)) {
            refreshing = true;
            header.setText("刷新中...");
            header.setVisibility(VISIBLE);
            if (onRefreshStartListener != null) {
                onRefreshStartListener.onStart();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
