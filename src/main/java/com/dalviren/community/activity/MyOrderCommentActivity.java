/*
 * Shows a list of order comments for one item id: start() puts the id into an intent, and
 * initData() reads it back, taking it from a routed wrapper intent when one is present. It then
 * gives the id to the presenter as the order id and asks for data. The presenter's callbacks move
 * the MultipleStatusView between its loading, error, empty, no-network and content states, and
 * fetched rows are appended to the adapter built by getAdapter().
 */
package com.dalviren.community.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.dalviren.community.adapter.MyOrderCommentAdapter;
import com.dalviren.community.presenter.MyOrderCommentPresenter;

import java.util.List;

@Route(path = "/community/MyOrderCommentActivity")
public class MyOrderCommentActivity extends BaseListRAMActivity<MyOrderCommentPresenter>
        implements BaseListRAMView {
    public MultipleStatusView multipleStatusView;

    public static void start(Context context, String itemId) {
        Intent intent = new Intent(context, MyOrderCommentActivity.class);
        intent.putExtra("itemId", itemId);
        context.startActivity(intent);
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyOrderCommentAdapter(R.layout.item_release_order_comment);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_myorder_comment;
    }

    @Override
    public void initView() {
        // Both flags are assigned before super.initView(), so the base setup runs with these
        // values.
        enviewGone = true;
        refreshable = false;
        super.initView();
        multipleStatusView = findViewById(R.id.multipleStatusView);
    }

    @Override
    public void initData() {
        // Routed launches wrap the original intent under the route path
        Intent intent = getIntent().getParcelableExtra("/community/MyOrderCommentActivity");
        // Without a wrapper, as after a direct start() call, the extras sit on the activity's own
        // intent.
        if (intent == null) {
            intent = getIntent();
        }

        String itemId = intent.getStringExtra("itemId");
        // The item id is stored on the presenter before onLoadData(), so it is in place when
        // loading starts; a missing extra passes null.
        presenter.setOrderId(itemId);
        presenter.onLoadData();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String msg) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onHttpNetworkError(String msg) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object obj) {
        List list = (List) obj;
        // A null or empty result changes nothing, not even the status view; only a non-empty list
        // switches to content and appends, e.g. three rows go after the rows already shown.
        if (list != null && list.size() > 0) {
            multipleStatusView.showContent();
            addData(list);
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
