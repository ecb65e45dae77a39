package com.bigkoo.katafoundation.activity;

import androidx.annotation.NonNull;

import com.bigkoo.katafoundation.R;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * List screen with pull-to-refresh and paged loading driven by the presenter.
 */
public abstract class BaseListRAMActivity<P extends BaseListRAMPresenter> extends BaseListActivity<P>
        implements BaseListRAMView {

    public float PTRRESISTANCE = 2f;
    public SmartRefreshLayout smartRefreshLayout;
    public boolean refreshable = true;
    /** Set before initView: pull-to-refresh and paged loading on or off. */
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;
    /** loadMoreEnabled under the name the older list screens set (both must be on for load-more). */
    public boolean isLoadMoreEnable = true;
    /** Set by screens that show their load states in their own MultipleStatusView (they override the status callbacks). */
    public boolean useStatusView;
    /** Set before initView: whether loaded pages may be kept for the next visit (the list keeps none). */
    public boolean shouldCacheData = false;
    /** Set before initView by screens whose layout carries its own title bar (the base adds none). */
    public boolean thisTitleBar = false;
    /** The list's adapter (same as {@link #adapter}), from {@link #createAdapter}. */
    public BaseQuickAdapter listAdapter;

    /** Screens give their adapter here or by overriding {@link #getAdapter}. */
    public BaseQuickAdapter createAdapter() {
        return null;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return createAdapter();
    }

    @Override
    public void initView() {
        refreshable = refreshable && refreshEnabled;
        super.initView();
        listAdapter = adapter;
        if (presenter != null) recyclerView.setLayoutManager(presenter.getLayoutManager());
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(refreshable);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    if (presenter != null) {
                        presenter.onListRefresh();
                    } else {
                        refreshLayout.finishRefresh();
                    }
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        if (presenter == null) return;
        if (loadMoreEnabled && isLoadMoreEnable) adapter.setOnLoadMoreListener(presenter.getLoadingMoreListener(), recyclerView);
        adapter.setOnItemClickListener(presenter.getOnItemClickListener());
        adapter.setOnItemChildClickListener(presenter.getOnItemChildClickListener());
    }

    @Override
    public void onRefreshing(boolean showOrhide) {
        if (!showOrhide && refreshable && smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadingMore(boolean showOrhide) {
        if (!showOrhide && adapter.isLoading()) adapter.loadMoreComplete();
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpDataGet(Object data) {
    }

    @Override
    public void onHttpEmptySuccess(String code) {
        onRefreshing(false);
    }

    @Override
    public void onHttpError(int code, String msg) {
        onRefreshing(false);
        showToast(msg);
    }

    @Override
    public void onHttpNetworkError(String msg) {
        onRefreshing(false);
        showToast(msg);
    }

    @Override
    public void onHttpCompleted() {
        if (adapter.isLoading()) adapter.loadMoreComplete();
        if (presenter != null && !presenter.isHasMore()) adapter.loadMoreEnd();
    }

    /**
     * Shows a loaded page: the first page replaces the rows, later pages are appended; an empty
     * or short page ends the paging.
     */
    @SuppressWarnings("unchecked")
    public void addData(List list) {
        if (list == null || list.isEmpty()) {
            if (presenter != null) presenter.setHasMore(false);
            if (presenter == null || presenter.isFirstPage()) adapter.setNewData(list);
            adapter.loadMoreEnd();
            return;
        }
        if (presenter == null || presenter.isFirstPage()) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        if (presenter != null && list.size() < presenter.getPageSize()) {
            presenter.setHasMore(false);
            adapter.loadMoreEnd();
        }
    }

    /** Appends one row (e.g. an item the user has just added). */
    @SuppressWarnings("unchecked")
    public void addData(Object data) {
        adapter.addData(data);
    }

    /** Appends one row, as addData(Object). */
    public void addItem(Object data) {
        addData(data);
    }

    /** Inserts one row at the given position (e.g. a new reply shown at the top). */
    @SuppressWarnings("unchecked")
    public void addData(int position, Object data) {
        adapter.addData(position, data);
    }

    public void setData(List list) {
        addData(list);
    }

    public void setListData(List list) {
        addData(list);
    }

    public void showListData(List list) {
        addData(list);
    }

    public void showPageData(List list) {
        addData(list);
    }

    public void setPageData(List list) {
        addData(list);
    }

    @SuppressWarnings("unchecked")
    public <T> T getListItem(int position) {
        return (T) adapter.getItem(position);
    }

    public Object getItemData(int position) {
        return adapter.getItem(position);
    }

    /** The row at that position of the list. */
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    public void scrollToTop() {
        if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
    }

    public void refresh() {
        if (smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
    }
}
