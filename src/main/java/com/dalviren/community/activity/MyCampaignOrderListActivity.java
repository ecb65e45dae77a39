/*
 * Shows the user's campaign orders as a paged list and switches a status view between loading,
 * content, empty, error and no-network states, depending on which presenter callback fires. The
 * status view and header line are looked up in initView, and the listener setup and data callbacks
 * then use them. Records from each response go through setListData into the adapter. Tapping an
 * order opens its detail by sign id. The two retry buttons either reload the list or return to the
 * main screen's discover tab.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.MvpView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.manager.UserManager;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.ClickUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.IdRes;
import com.dalviren.community.LayoutIds;
import com.dalviren.community.adapter.MyCampaignOrderListAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CampaignOrderBean;
import com.dalviren.community.fragment.CampaignListFragment;
import com.dalviren.community.presenter.CampaignOrderListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyCampaignOrderListActivity extends BaseListRAMActivity<CampaignOrderListPresenter> implements MvpView, MultipleStatusView.OnStatusRetryListener {

    public MultipleStatusView multipleStatusView;

    public View headLine;

    @Override
    public int getLayoutResID() {
        return LayoutIds.activity_my_campaign_orderlist;
    }

    @Override
    public void initData() {
        super.initData();
        // The page size is set before the first onLoadData so that the initial request already
        // uses 10 items per page.
        presenter.setPageSize(10);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        multipleStatusView.setOnViewClickListener(this, IdRes.tvReload, IdRes.tvToEnrollment);
        // Reload the list after a successful enrollment
        presenter.toObservable(String.class, s -> {
            if (s.equals("EnrollmentSuccess")) {
                presenter.onLoadData();
            }
        });
    }

    @Override
    public void initView() {
        // This is set before super.initView() so the base setup can read it when it runs.
        thisTitleBar = true;
        super.initView();
        multipleStatusView = findViewById(IdRes.multipleStatusView);
        headLine = findViewById(IdRes.head_line);
    }

    @Override
    public void onHttpDataGet(Object o) {
        multipleStatusView.showContent();
        BaseItemRecordBean bean = (BaseItemRecordBean) o;
        // A response with null records ends paging: loadMoreEnd stops further load-more requests,
        // and the content view stays shown.
        if (bean.records == null) {
            listAdapter.loadMoreEnd();
            return;
        }
        // The records are copied into a new list before being passed on. The header line is only
        // ever made visible here, never hidden, so once a non-empty page arrives it stays shown.
        List itemList = new ArrayList<>(bean.records);
        if (!itemList.isEmpty()) {
            headLine.setVisibility(View.VISIBLE);
        }
        setListData(itemList);
    }

    @Override
    public void onHttpEmptySuccess(String s) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onHttpError(int code, String message) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String message) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps on the same view are ignored, so the detail screen opens only once.
        if (ClickUtils.isFastClick(view)) return;
        CampaignOrderBean bean = (CampaignOrderBean) getListItem(position);
        // The order's sign id and the flag true are passed to the detail screen.
        CampaignOrderActivity.start(this, bean.getSignId(), true);
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new MyCampaignOrderListAdapter();
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyCampaignOrderListActivity.class);
        UserManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public void onRetry(int viewId) {
        // Only the two ids registered in initListener are handled; any other id does nothing.
        if (viewId == IdRes.tvReload) {
            presenter.onLoadData();
        } else if (viewId == IdRes.tvToEnrollment) {
            // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward instead of
            // stacking a new one, and the extras select the campaign list tab. finish() then
            // removes this list from the back stack.
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 100, "discover_index", CampaignListFragment.class.getSimpleName(), Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            finish();
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning true treats child-view clicks as handled without any action.
        return true;
    }

}
