package com.rentafen.car_maintenance.view.custom.xrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-to-refresh and load-more: pulling down past a threshold while at the top
 * calls {@link LoadingListener#onRefresh}, reaching the last item calls onLoadMore until
 * {@link #setNoMore} says there is no more. The caller ends each with refreshComplete /
 * loadMoreComplete. {@link ScrollListener} reports the scroll direction and reaching the top.
 */
public class XRecyclerView extends RecyclerView {
    private static final float REFRESH_DISTANCE_DP = 60f;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollListener {
        default void onScrollUp() {
        }

        default void onScrollDown() {
        }

        default void OnScrollTop() {
        }
    }

    private LoadingListener loadingListener;
    private ScrollListener scrollListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public boolean getNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    public void refreshComplete() {
        refreshing = false;
        noMore = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void refresh() {
        if (refreshing || loadingListener == null) return;
        refreshing = true;
        loadingListener.onRefresh();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollListener != null) {
            if (dy > 0) scrollListener.onScrollUp();
            else if (dy < 0) scrollListener.onScrollDown();
            if (!canScrollVertically(-1)) scrollListener.OnScrollTop();
        }
        if (dy > 0 && !canScrollVertically(1) && !loadingMore && !refreshing && !noMore && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0 && !canScrollVertically(-1)) downY = e.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : e.getRawY() - downY;
                downY = -1;
                if (pulled > REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density) refresh();
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(e);
    }
}
