/*
 * List screen base. initView finds the RecyclerView, takes the subclass adapter, picks a load-more
 * footer from two flags and binds them. scrollToPosition smooth-scrolls to an item.
 */
package com.bigkoo.katafoundation.activity;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.R;
import com.bigkoo.katafoundation.view.CommonLoadMoreView;
import com.bigkoo.katafoundation.view.LoadMoreViewNoEndViewText;
import com.bigkoo.katafoundation.view.NoLoadMoreLoadingView;
import com.bigkoo.kataframework.mvppresenter.BaseListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表基类
 * 通过{@link #getAdapter}获取adapter
 */
@Deprecated
public abstract class BaseListActivity<P extends BaseListPresenter> extends BaseDataActivity<P> {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public LoadMoreView loadMoreView;
    /**
     * Both flags are read in initView, so a subclass must set them before initView runs.
     */
    public boolean enviewGone = false;//true 没有end_view，false有end_view
    public boolean loadingMoreGone = false;//true 没有正在加载更多页面，false有正在加载更多页面

    public abstract BaseQuickAdapter getAdapter();

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        adapter = getAdapter();
        if (enviewGone) {
            loadMoreView = new LoadMoreViewNoEndViewText();
        } else {
            loadMoreView = new CommonLoadMoreView();
        }
        // loadingMoreGone overrides the choice above, whatever enviewGone is.
        if(loadingMoreGone)loadMoreView=new NoLoadMoreLoadingView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToPosition(int position) {
        // Does nothing without a current activity, because the scroller needs it as its context.
        if (currActivity != null) {
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(currActivity) {
                @Override
                public int getVerticalSnapPreference() {
                    // SNAP_TO_END stops the scroll with the target item aligned to the list's
                    // bottom edge.
                    return LinearSmoothScroller.SNAP_TO_END;
                }
            };

            smoothScroller.setTargetPosition(position);
            // Uses the RecyclerView's layout manager, which must be set before this method is
            // called.
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }
}
