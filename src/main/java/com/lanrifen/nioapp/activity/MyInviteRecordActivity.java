package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.CarInviteItemAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.CarInviteBean;
import com.lanrifen.nioapp.bean.DalvirenStarAmountBean;
import com.lanrifen.nioapp.bean.IntegralDetailBean;
import com.lanrifen.nioapp.view.CustomerFooterView;
import com.rentafen.car.carpurchase.bean.InviteCodeBean;

import shared.module.common.user.UserManager;
import shared.module.feature.presenter.InvitePresenter;
import shared.module.feature.view.InviteView;

/**
 * Invite record list. It shares InvitePresenter with the invite page but ignores every
 * invite-specific callback, and shows only the records.
 */
public class MyInviteRecordActivity extends BaseListRAMActivity<InvitePresenter> implements InviteView {

    public boolean isDalvirenStar;

    /**
     * isDalvirenStar decides the header tip text that initView sets.
     */
    public static void launchInviteRecord(Activity activity, boolean isDalvirenStar) {
        Intent intent = new Intent(activity, MyInviteRecordActivity.class);
        intent.putExtra("IS_DALVIREN_STAR", isDalvirenStar);
        UserManager.getInstance().startActivity(activity, intent);
    }

    public MultipleStatusView statusView;
    public View footerView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_invite_record;
    }

    @Override
    public void initData() {
        super.initData();
        presenter.onLoadData();
    }

    @Override
    public void initView() {
        isLoadMoreEnable = false;
        // A routed launch wraps the real intent under this path key; a direct launch has the flag
        // on the intent itself. A missing flag means false.
        Intent intent = (Intent) getIntent().getParcelableExtra("/car/CarOrderDetailActivity");
        intent = intent == null ? getIntent() : intent;
        isDalvirenStar = intent.getBooleanExtra("IS_DALVIREN_STAR", false);
        // isDalvirenStar and isLoadMoreEnable must be set before super.initView, which may use them
        // while building the list.
        super.initView();
        statusView = findViewById(R.id.multipleStatusView);
        TextView tvLoanTipProcessing = findViewById(R.id.tvLoanTipProcessing);
        // Only the non-Dalviren Star case replaces the tip text; the Dalviren Star case keeps the
        // layout's default.
        if (!isDalvirenStar) {
            tvLoanTipProcessing.setText(R.string.top_score_record_tib);
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        CarInviteItemAdapter adapter = new CarInviteItemAdapter(R.layout.item_myinvite);
        // This turns on the item adapter's invite display, which the invite page's adapter leaves
        // at its default.
        adapter.setShowInvite(true);
        return adapter;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CarInviteBean bean = (CarInviteBean) baseQuickAdapter.getData().get(i);
        UserStatusActivity.launch(currActivity, bean.getUserId() + "");
    }

    @Override
    public void onHttpDataGet(Object o) {
        statusView.showContent();
        BaseItemRecordBean data = (BaseItemRecordBean) o;
        if (data.records == null) {
            listAdapter.loadMoreEnd();
            return;
        }
        showListData(data.getRecords());
    }

    @Override
    public void onHttpError(int errorCode, String message) {
        statusView.showError();
    }

    @Override
    public void onHttpEmptySuccess(String errorMessage) {
        // The empty footer is added once; repeated empty results leave it in place.
        if (footerView == null) {
            statusView.showContent();
            footerView = new CustomerFooterView(currActivity, R.layout.stateview_empty_invite_friends);

            listAdapter.removeAllFooterView();
            listAdapter.addFooterView(footerView);
        }
    }

    @Override
    public void onHttpNetworkError(String errorMessage) {
        statusView.showNoNetwork();
    }

    /**
     * Intentionally empty: this page needs only the list data from the shared view interface.
     */
    @Override
    public void onIntegralDetailGet(IntegralDetailBean bean) {

    }

    @Override
    public void onShareUserGet(InviteCodeBean bean) {

    }

    @Override
    public void onInviteCodeGet(InviteCodeBean bean) {

    }

    @Override
    public void onDalvirenStarAmountGet(DalvirenStarAmountBean bean) {

    }

}
