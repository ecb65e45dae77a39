/*
 * Shows a list of red-point items fetched by the presenter, and switches a multi-state status view
 * between loading, empty, no-network and content. The first request is made in initListener.
 * Results return through the HttpView callbacks. A non-empty list is passed to the base list
 * activity in a single setListData call, and load-more is marked as ended.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.RedPointItemAdapter;
import com.lanrifen.nioapp.bean.RedPointBean;

import com.base.view.http.HttpView;
import com.app.account.login.UserManager;
import com.app.ui.dialog.DialogUtils;
import com.app.main.presenter.PointListPresenter;

import java.util.List;

public class PointListActivity extends BaseListRAMActivity<PointListPresenter> implements HttpView {

    private MultipleStatusView statusView;
    private List<RedPointBean> pointList;

    /**
     * The intent goes to UserManager, which starts it, rather than to startActivity here.
     */
    public static void start(Activity currActivity) {
        Intent loginIntent = new Intent(currActivity, PointListActivity.class);
        UserManager.getInstance().startActivity(currActivity, loginIntent);
    }

    protected void initData() {
        super.initData();
    }

    protected void initListener() {
        super.initListener();
        // Requests the list as soon as listeners are attached. The result arrives in onHttpDataGet
        // or in one of the error or empty callbacks below.
        presenter.onLoadData();
    }

    protected void initView() {
        // The flag is set before super.initView() runs, so it is already true during the base
        // setup.
        useCustomLayout = true;
        super.initView();
        statusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        // The tvReload retry button runs initData again.
        statusView.setOnRetryClickListener(v -> {
            initData();
        }, R.id.tvReload);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new RedPointItemAdapter(R.layout.item_redpoint_list);
    }

    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();
        DialogUtils.dismissLoadingDialog(this);
    }

    @Override
    public void onHttpDataGet(Object objs) {
        // Unchecked cast to the list type the presenter delivers. A null or empty list shows the
        // empty state and leaves the adapter data untouched.
        pointList = (List<RedPointBean>) objs;
        if (pointList == null || pointList.size() == 0) {
            statusView.showEmpty();
            return;
        } else {
            statusView.showContent();
            // Marking load-more as ended means no further page is requested, so this one list is
            // the whole result.
            listAdapter.loadMoreEnd();
            setListData(pointList);
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpNetworkError(String error) {
        statusView.showNoNetwork();
    }

    protected void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_layout_red_rnv;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }
}
