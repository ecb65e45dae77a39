/*
 * Shows the user's campaign orders as a paged list, ten per page, and opens an order's detail on
 * tap. The first load starts in initData; later loads come from the reload button or from an
 * "EnrollmentSuccess" string event received through the presenter. A header line is made visible
 * once a non-empty page arrives. The status view's second button leaves this screen for the
 * campaign list inside MainActivity.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.MyCampaignOrderListAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.CampaignOrderBean;
import com.lanrifen.nioapp.fragment.CampaignListFragment;

import app.base.ui.list.ListHttpView;
import app.main.core.account.UserManager;
import app.main.feature.presenter.CampaignOrderListPresenter;
import app.tools.click.ClickUtils;

import h.a.n0.g_2;

import java.util.ArrayList;
import java.util.List;

public class MyCampaignOrderListActivity extends
        BaseListRAMActivity<CampaignOrderListPresenter> implements ListHttpView, MultipleStatusView.StatusListener {

    public MultipleStatusView statusView;
    public View headLine;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_campaign_orderlist;
    }


    @Override
    public void initData() {
        super.initData();
        // The page size is set before the first load so that even the first request asks for 10
        // items.
        presenter.setPageSize(10);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both buttons are routed to onReloadClick, which tells them apart by view id.
        statusView.setOnViewClickListener(this, R.id.tvReload , R.id.tvToEnrollment);


        presenter.toObservable(String.class, new g_2<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only the exact string "EnrollmentSuccess" triggers a reload; any other string
                // event is ignored.
                if (s.equals("EnrollmentSuccess")) {
                    presenter.onLoadData();
                }
            }
        });

    }

    @Override
    public void initView() {
        useStatusView = true;
        super.initView();
        statusView = findViewById(R.id.multipleStatusView);
        // Nothing in this class hides the header line again, so once shown it stays visible.
        headLine= findViewById(R.id.head_line);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        MyCampaignOrderListAdapter orderListAdapter = new MyCampaignOrderListAdapter();
        return orderListAdapter;
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are reported as handled without any action being taken.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) return;
        CampaignOrderBean orderBean = (CampaignOrderBean) getListItem(position);
        // The order is opened by its sign id, with the action flag always true.
        CampaignOrderActivity.launchWithAction(this, orderBean.getSignId(), true);
    }

    @Override
    public void onHttpDataGet(Object t) {
        statusView.showContent();
        BaseItemRecordBean data = (BaseItemRecordBean) t;
        if (data.records == null) {
            listAdapter.loadMoreEnd();
            return;
        }
        // The records are copied into a typed list. An empty list still goes to setData but leaves
        // the header line unchanged.
        List<CampaignOrderBean> bean = new ArrayList<CampaignOrderBean>(data.records);
        if (!bean.isEmpty()){
            headLine.setVisibility(View.VISIBLE);
        }
        setData(bean);
    }

    @Override
    public void onHttpEmptySuccess(String extra) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int errorCode, String error) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String error) {
        statusView.showNoNetwork();
    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onReloadClick(int viewId) {
        // tvReload repeats the load. tvToEnrollment opens MainActivity with main_index 100 and
        // discover_index set to the campaign list fragment's simple name.
        if (viewId == R.id.tvReload) {
            presenter.onLoadData();
        }else if (viewId == R.id.tvToEnrollment){
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("main_index",100);
            intent.putExtra("discover_index", CampaignListFragment.class.getSimpleName());
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back stack and
            // removes the activities above it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // This screen also finishes itself so it is not left behind the campaign list.
            finish();
        }
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyCampaignOrderListActivity.class);
        // The launch goes through UserManager rather than a direct startActivity call on the
        // activity.
        UserManager.getInstance().startActivity(activity, intent);
    }


}
