/*
 * Lists the order evaluations for one order item. The launcher puts the item id in the intent, and
 * initData gives it to the presenter before starting the load. The presenter answers through the
 * HttpView callbacks, which switch the status view between loading, content, empty, error and
 * no-network. Rows and child views react to no taps, and load-more is turned off.
 */
package com.lanrifen.nioapp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.MyOrderCommentAdapter;

import shared.framework.core.http.HttpView;
import shared.module.feature.presenter.OrderCommentPresenter;

import java.util.List;

/**
 * Description:
 * 订单评价
 */
public class MyOrderCommentActivity extends BaseListRAMActivity<OrderCommentPresenter> implements HttpView {

    public static void launchOrderComment(Context context, String itemId) {
        Intent intent = new Intent(context, MyOrderCommentActivity.class);
        intent.putExtra("itemId", itemId);
        // This calls context.startActivity without FLAG_ACTIVITY_NEW_TASK, and Android requires
        // that flag when the context is not an Activity, so callers should pass an Activity.
        context.startActivity(intent);
    }

    public MultipleStatusView statusView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_myorder_comment;
    }

    @Override
    public void initData() {
        // Null if the extra is missing; it is passed on to the presenter unchanged.
        String itemId = getIntent().getStringExtra("itemId");
        presenter.setItemId(itemId);
        presenter.onLoadData();
    }

    @Override
    public void initView() {
        isTailDecoration = true;
        // Both flags are set before super.initView so the base list setup sees them.
        isLoadMoreEnable = false;
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        MyOrderCommentAdapter baseQuickAdapter = new MyOrderCommentAdapter(R.layout.item_release_order_comment);
        return baseQuickAdapter;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    }

    @Override
    public void onHttpDataGet(Object o) {
        List beans = (List) o;
        // A null or empty list returns early, leaving the status view and list unchanged. The
        // empty state is shown only by onHttpEmptySuccess.
        if (beans == null || beans.size() <= 0) {
            return;
        }
        // The status view switches to content before the rows are handed to the list.
        statusView.showContent();
        showListData(beans);
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String errorMessage) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int errorCode, String message) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String errorMessage) {
        statusView.showNoNetwork();
    }
}
