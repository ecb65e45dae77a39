/*
 * Shows a product's order reviews as a post list: it reuses the base list setup, then sets a page
 * size of 15, flags the adapter for order-review items and gives the presenter the product id from
 * its arguments.
 */
package com.dalviren.community.fragment;

import android.os.Bundle;

import com.dalviren.community.adapter.PostItemAdapter;
import com.dalviren.community.presenter.OrderCommentListPresenter;

/**
 * 订单评价列表
 */
public class OrderCommentListFragment extends PostListFragment<OrderCommentListPresenter> {

    @Override
    public void initView() {
        super.initView();
        presenter.setPageSize(15);
        PostItemAdapter.class.cast(adapter).setFromOrderComment(true);
        // Arguments must come from newInstance, which sets need_share_btn false and the product
        // id; without arguments, getArguments returns null and this method throws.
        final Bundle bundle = getArguments();
        needShareBtn = bundle.getBoolean("need_share_btn", false);
        final String productId = bundle.getString("productId");
        presenter.setProductId(productId);
    }

    public static OrderCommentListFragment newInstance(String productId) {
        final OrderCommentListFragment fragment = new OrderCommentListFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putBoolean("need_share_btn", false);
        fragment.setArguments(bundle);
        return fragment;
    }
}
