package net.fennora.sytaren.system.footmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * List that asks for the next page when it is scrolled to its end: while loading-more is enabled,
 * reaching the last row shows a progress footer and calls OnRefreshListener.onLoadingMore once,
 * until onRefreshFinish() is called.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        /** Pull-down refresh (not raised by this list: it has no pull-down header). */
        void onPullDownRefresh();

        void onLoadingMore();
    }

    @Nullable
    private OnRefreshListener mOnRefreshListener;
    private boolean mEnableLoadingMore;
    private boolean mLoadingMore;
    private final View mFooterView;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public RefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        android.widget.FrameLayout footer = new android.widget.FrameLayout(context);
        footer.addView(progressBar, new android.widget.FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFooterView = footer;
        addFooterView(mFooterView, null, false);
        mFooterView.setVisibility(View.GONE);
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setEnableLoadingMore(boolean enable) {
        mEnableLoadingMore = enable;
        if (!enable) {
            onRefreshFinish();
        }
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    /** Ends a load: hides the footer so that the next scroll to the end can load again. */
    public void onRefreshFinish() {
        mLoadingMore = false;
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(@NonNull AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || !mEnableLoadingMore || mLoadingMore) {
            return;
        }
        if (getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            mLoadingMore = true;
            mFooterView.setVisibility(View.VISIBLE);
            setSelection(getCount() - 1);
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onLoadingMore();
            }
        }
    }

    @Override
    public void onScroll(@NonNull AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
