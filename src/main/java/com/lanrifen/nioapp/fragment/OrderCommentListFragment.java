/*
 * Shows the comments on one product as a compact post list, fifteen per page.
 */
package com.lanrifen.nioapp.fragment;

import android.os.Bundle;

import com.lanrifen.nioapp.adapter.PostItemAdapter;

import lib.client.app.presenter.OrderCommentListPresenter;

public class OrderCommentListFragment extends PostListFragment<OrderCommentListPresenter> {
    /**
     * The arguments carry the product id and set the share button flag to false.
     */
    public static OrderCommentListFragment newInstance(String productId) {

        OrderCommentListFragment fragment = new OrderCommentListFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putBoolean("need_share_btn", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        presenter.setPageSize(15);
        ((PostItemAdapter) adapter).setCompactMode(true);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance; need_share_btn becomes fromListFlag, and the product id goes to the
        // presenter.
        Bundle arguments = getArguments();
        fromListFlag =arguments. getBoolean("need_share_btn",false);
        presenter.setProductId(arguments.getString("productId"));
    }
}
