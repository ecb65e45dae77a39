/*
 * Shows a list of invite records, with a header tip chosen by a boolean flag that the launcher
 * puts in the intent. initView reads the flag and sets up the list and status view, then initData
 * asks the presenter to load. The presenter answers through the view callbacks. Data switches the
 * status view to content and fills the list, an empty result adds a one-time empty footer, and
 * errors switch the status view to its error or no-network state. Tapping a row opens that
 * invitee's user status page.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;
import com.dalviren.community.adapter.CarInviteItemAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CarInviteBean;
import com.dalviren.community.bean.DalvirenStarAmountBean;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.view.CustomerFooterView;
import com.lanrifen.common.bean.InviteCodeBean;

import com.lanrifen.common.manager.UserManager;
import com.dalviren.community.presenter.MyInviteListPresenter;
import com.dalviren.community.iview.MyInviteListView;

public class MyInviteRecordActivity extends BaseListRAMActivity<MyInviteListPresenter> implements MyInviteListView {

    /**
     * Read from the intent in initView; it is false when the extra is absent.
     */
    public boolean isDalvirenStar;

    /**
     * isDalvirenStar decides the header tip text that initView sets.
     */
    public static void launchInviteRecord(Activity activity, boolean isDalvirenStar) {
        Intent intent = new Intent(activity, MyInviteRecordActivity.class);
        // This key must match the one initView reads.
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
        // The load starts after the base setup, and its outcome returns through onHttpDataGet,
        // onHttpEmptySuccess, onHttpError or onHttpNetworkError.
        presenter.onLoadData();
    }

    @Override
    public void initView() {
        isLoadMoreEnable = false;
        // When the page is opened through the router, the real intent can arrive wrapped as a
        // Parcelable extra under this key. Without it, the activity's own intent is used, so both
        // launch paths read the same flag.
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
        // Unlike the adapter MyInviteListActivity creates, this one has the record flag set.
        adapter.setRecord(true);
        return adapter;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position indexes the adapter data, so every item in it must be a CarInviteBean.
        // Concatenating with "" turns the id into text for the user page.
        CarInviteBean bean = (CarInviteBean) baseQuickAdapter.getData().get(i);
        UserStatusActivity.start(currActivity, bean.getUserId() + "");
    }

    @Override
    public void onHttpDataGet(Object o) {
        statusView.showContent();
        BaseItemRecordBean data = (BaseItemRecordBean) o;
        // Null records are treated as the end of the data. Loading is stopped and the list keeps
        // whatever it already shows.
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
        // The null check builds the empty footer only on the first empty result, so repeated empty
        // responses don't stack footers. Clearing old footers first leaves this as the only one.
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

    @Override
    public void getIntegralFromServerSuccess(IntegralDetailBean bean) {

    }

    @Override
    public void onGetPaySuccessInviteCodeSuccess(InviteCodeBean bean) {

    }

    @Override
    public void onGetInviteCodeSuccess(InviteCodeBean bean) {

    }

    @Override
    public void onGetDalvirenStarAmout(DalvirenStarAmountBean bean) {

    }

}
