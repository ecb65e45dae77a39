package com.bigkoo.katafoundation.presenter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

/**
 * Presenter of a paged list: {@link #onLoadData} fetches page {@link #page} of
 * {@link #pageSize} rows; a load the screen starts (its initData) and refresh start again from the
 * first page and load-more asks for the next one while {@link #isHasMore()}.
 */
public class BaseListRAMPresenter<V extends BaseListRAMView> extends BaseListPresenter<V> {

    protected int firstPage = 1;
    protected int page = firstPage;
    protected int pageSize = 20;
    private boolean hasMore = true;
    private boolean isLoadingMore = false;
    /** The pages asked for and not answered yet, oldest first: an answer is handled as the page it asked for. */
    private final java.util.ArrayDeque<Integer> asked = new java.util.ArrayDeque<>();

    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }

    @Override
    public void onLoadData() {
        if (!isLoadingMore) {
            page = firstPage;
            hasMore = true;
        }
        asked.add(page);
        super.onLoadData();
    }

    /** Hands the page to the view, then moves on to the next page; a first page without rows is the empty state. */
    @Override
    public void onHttpDataGet(Object data) {
        if (asked.peek() != null) page = asked.peek();
        if (isFirstPage() && rows(data) == 0) {
            hasMore = false;
            setStatusEmpty(null);
            return;
        }
        super.onHttpDataGet(data);
        page++;
    }

    /** The rows of a page: a list, or a page bean's records; -1 when it carries neither. */
    private static int rows(Object data) {
        if (data instanceof java.util.List) return ((java.util.List<?>) data).size();
        try {
            Object records = data.getClass().getMethod("getRecords").invoke(data);
            return records instanceof java.util.List ? ((java.util.List<?>) records).size() : -1;
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    @Override
    public void onHttpCompleted() {
        asked.poll();
        if (isLoadingMore) {
            isLoadingMore = false;
            if (view != null) view.onLoadingMore(false);
        } else if (view != null) {
            view.onRefreshing(false);  // a first-page load has ended (the screen's own, or a pull's again)
        }
        super.onHttpCompleted();
    }

    /** Loads the current page. */
    public void onLoadHttpData() {
        onLoadData();
    }

    /** Pull-to-refresh: reloads from the first page. */
    public void onListRefresh() {
        page = firstPage;
        hasMore = true;
        setRefreshing(true);
        onLoadData();
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public BaseQuickAdapter.RequestLoadMoreListener getLoadingMoreListener() {
        return new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!hasMore) {
                    if (view != null) view.onHttpCompleted();
                    return;
                }
                isLoadingMore = true;
                if (view != null) view.onLoadingMore(true);
                onLoadData();
            }
        };
    }

    /** Loads the next page, as a pull-up on the list does; with no more pages it only completes. */
    public void onLoadMore() {
        getLoadingMoreListener().onLoadMoreRequested();
    }

    public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                if (view != null) view.onItemClick(adapter, v, position);
            }
        };
    }

    public BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                if (view != null) view.onItemChildClick(adapter, v, position);
            }
        };
    }

    public boolean isFirstPage() {
        return page == firstPage;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /** Same as {@link #isHasMore()}, under the getter name Kotlin callers use for the hasMore property. */
    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }
}
