/*
 * Ties a list fragment's RecyclerView adapter and an optional SmartRefreshLayout to a
 * BaseListRAMPresenter. The presenter supplies the layout manager and the click and load-more
 * listeners, and it owns the paging state (first page, page size, has-more). Pull-to-refresh
 * forwards to the presenter's onListRefresh. The presenter then reports back through onRefreshing,
 * onLoadingMore and onHttpCompleted, and addData places each page in the adapter.
 */
package com.bigkoo.katafoundation.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.R;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Deprecated
public abstract class BaseListRAMFragment<P extends BaseListRAMPresenter> extends BaseListFragment<P>
        implements BaseListRAMView {

    public float PTRRESISTANCE=2f;
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Read in initView to enable pull-to-refresh, so it must be set before then; it also gates
     * finishRefresh.
     */
    public boolean refreshable = true;//is it refreshable

    @Override
    public void initView() {
        super.initView();
        // The presenter must already exist when initView runs, since it provides the layout
        // manager.
        recyclerView.setLayoutManager(presenter.getLayoutManager());
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        // The refresh layout is optional; without it, refresh, finishRefresh and autoRefresh are
        // all skipped.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableRefresh(refreshable);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    presenter.onListRefresh();
                }
            });
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnLoadMoreListener(presenter.getLoadingMoreListener(), recyclerView);
        adapter.setOnItemClickListener(presenter.getOnItemClickListener());
        adapter.setOnItemChildClickListener(presenter.getOnItemChildClickListener());

    }

    @Override
    public void onRefreshing(boolean showOrhide) {
        // Only the hide signal acts; true does nothing here.
        if (!showOrhide) {
            if (refreshable && smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onLoadingMore(boolean showOrhide) {
        if (!showOrhide) {
            if (adapter.isLoading()) adapter.loadMoreComplete();
        }
    }

    @Override
    public void onHttpCompleted() {
        // The loading state is cleared first, then the end footer is shown if the presenter says
        // no pages remain.
        if (adapter.isLoading()) adapter.loadMoreComplete();
        if (!presenter.isHasMore()) adapter.loadMoreEnd();
    }

    public void addData(List<Object> list) {
        // A null or empty page stops further paging but leaves the shown rows as they are.
        if (null == list || list.isEmpty()) {
            presenter.setHasMore(false);
            return;
        }
        if (presenter.isFirstPage()) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // A short page is taken as the last: with page size 20, a page of 12 items sets hasMore
        // false and shows the end footer.
        if (list.size() < presenter.getPageSize()) {
            presenter.setHasMore(false);
            adapter.loadMoreEnd();
        }
    }

    public void scrollToTop() {
        if(recyclerView!=null)recyclerView.smoothScrollToPosition(0);
    }

    public void refresh() {
        // autoRefresh starts the refresh animation, which fires the listener set in initView.
        if(smartRefreshLayout!=null)smartRefreshLayout.autoRefresh();
    }
}
