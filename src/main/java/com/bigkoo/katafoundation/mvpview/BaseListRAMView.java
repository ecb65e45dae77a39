package com.bigkoo.katafoundation.mvpview;

import android.view.View;

import com.bigkoo.kataframework.mvpview.BaseListView;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * View of a paged list with pull-to-refresh and load-more; item taps come back here.
 */
public interface BaseListRAMView extends BaseListView {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);

    boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
