/*
 * Deprecated list fragment that binds an adapter from the subclass to the recyclerView view and
 * picks its load-more footer from two flags. Subclasses implement getAdapter and set enviewGone or
 * loadingMoreGone before initView runs. It can also smooth-scroll a target row to the bottom edge.
 */
package com.bigkoo.katafoundation.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.R;
import com.bigkoo.katafoundation.view.CommonLoadMoreView;
import com.bigkoo.katafoundation.view.LoadMoreViewNoEndViewText;
import com.bigkoo.katafoundation.view.NoLoadMoreLoadingView;
import com.bigkoo.kataframework.mvppresenter.BaseListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

@Deprecated
public abstract class BaseListFragment<P extends BaseListPresenter> extends BaseDataFragment<P> {

    public RecyclerView recyclerView;
    public LoadMoreView loadMoreView;
    /**
     * When true, the footer is LoadMoreViewNoEndViewText instead of CommonLoadMoreView.
     */
    public boolean enviewGone=false;
    /**
     * When true, this wins over enviewGone and the footer is NoLoadMoreLoadingView.
     */
    public boolean loadingMoreGone=false;
    public BaseQuickAdapter adapter;

    //如果有单独的需要
    @Override
    public void initData() {

    }

    public abstract BaseQuickAdapter getAdapter();

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // getAdapter must not return null, since setLoadMoreView is called on the result without a
        // check.
        adapter=getAdapter();
        if(enviewGone)
            loadMoreView=new LoadMoreViewNoEndViewText();
        else
            loadMoreView=new CommonLoadMoreView();
        // This is checked last, so when both flags are true the footer ends up as
        // NoLoadMoreLoadingView.
        if(loadingMoreGone)
            loadMoreView=new NoLoadMoreLoadingView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    public void  scrollToPosition(int position) {
        // Without a context no scroller can be built, so the call does nothing.
        if (currContext != null) {
            LinearSmoothScroller smoothScroller =
                    new LinearSmoothScroller(currContext) {
                        @Override public int getVerticalSnapPreference() {
                            // SNAP_TO_END lines up the target row's bottom with the list's bottom
                            // edge, so scrolling down to position 20 stops with row 20 as the last
                            // fully visible row.
                            return LinearSmoothScroller.SNAP_TO_END;
                        }
                    };
            smoothScroller.setTargetPosition(position);
            // This needs a layout manager already set on recyclerView, and the RAM subclass sets
            // one in initView.
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }
}
