/*
 * Shows a list of RedPointBean items that the presenter delivers in a single response, with no
 * further pages. The first load is requested from initListener, and the tvReload button in the
 * status view calls initData. Results arrive through onHttpDataGet: a non-empty list shows the
 * content, ends paging and appends the items, while a null or empty list, or an empty-success
 * callback, shows the empty view. Each completed request also dismisses the loading dialog.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.dalviren.community.adapter.RedPointItemAdapter;
import com.dalviren.community.bean.RedPointBean;
import com.dalviren.community.presenter.PointListPresenter;

import java.util.List;

/**
 * 积分页内部页面
 *
 */
@SuppressWarnings("unchecked")
public class PointListActivity extends BaseListRAMActivity<PointListPresenter>
        implements BaseListRAMView {

    public static final String LIST = "list";

    public static void start(Activity context) {
        Intent intent = new Intent(context, PointListActivity.class);
        UserInfoManager.getInstance().startActivity(context, intent);
    }

    public MultipleStatusView multipleStatusView;

    public List<RedPointBean> intrgralList;


    @Override
    public BaseQuickAdapter getAdapter() {
        return new RedPointItemAdapter(R.layout.item_redpoint_list);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_layout_red_rnv;
    }

    @Override
    public void initView() {
        // Set before super.initView so that the base list setup reads it.
        enviewGone = true;
        super.initView();
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        multipleStatusView.addStatusViewItemClickListener(i -> initData(), R.id.tvReload);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The first load is issued here, once when the activity is created, and not again on
        // resume.
        presenter.onLoadData();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onHttpCompleted() {
        super.onHttpCompleted();
        // Runs after each request finishes, so the loading dialog is dismissed whatever the
        // outcome.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onHttpNetworkError(String message) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        multipleStatusView.showEmpty();
    }


    @Override
    public void onHttpDataGet(Object object) {
        // The result is kept in intrgralList as well as added to the adapter.
        intrgralList = (List<RedPointBean>) object;
        if (intrgralList != null && intrgralList.size() != 0) {
            multipleStatusView.showContent();
            // loadMoreEnd is called before addData, so the single response is treated as the whole
            // list and no further page is requested.
            adapter.loadMoreEnd();
            addData(intrgralList);
        } else {
            multipleStatusView.showEmpty();
        }

    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }
}
