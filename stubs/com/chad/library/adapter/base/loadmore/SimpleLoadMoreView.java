// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the default "load more" row.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Default load-more row built in code: a small spinner while loading; nothing after a failure
 * or at the end (the list simply stops).
 */
public class SimpleLoadMoreView extends LoadMoreView {

    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density)));
        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(loadingId);
        int size = (int) (24 * density);
        root.addView(loading, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        View fail = new View(parent.getContext());
        fail.setId(failId);
        fail.setVisibility(View.GONE);
        root.addView(fail, new FrameLayout.LayoutParams(0, 0));
        return root;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
