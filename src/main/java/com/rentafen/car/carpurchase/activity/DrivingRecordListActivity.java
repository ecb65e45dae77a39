/*
 * Lists the user's driving-test records. initData asks the presenter to load, and it runs on every
 * onResume and from the reload button. onHttpDataGet appends the returned list to the adapter.
 * MultipleStatusView shows the loading, empty, error and no-network states. A child click on a row
 * opens a web page built from that record's id and the user's access token.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.bean.DriveTestBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.DrivingTestListAdapter;
import com.rentafen.car.carpurchase.presenter.DrivingRecordPresenter;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;

import java.util.List;

public class DrivingRecordListActivity extends BaseListRAMActivity<DrivingRecordPresenter>
		implements BaseListRAMView {
	public MultipleStatusView multipleStatusView;

	/***
	 * 跳转到试驾日程列表页面
	 */
	public static void start(Activity context) {
		Intent intent = new Intent(context, DrivingRecordListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public BaseQuickAdapter getAdapter() {
		return new DrivingTestListAdapter();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_driving_list;
	}

	@Override
	public void initView() {
		super.initView();
		multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
		multipleStatusView.addStatusViewItemClickListener((v) -> {
			// The reload button in the error or no-network state repeats the same presenter load.
			initData();
		}, R.id.tvReload);
	}

	@Override
	public void initData() {
		presenter.onLoadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The load runs on every resume, including the first display, so the list is re-fetched
		// each time the screen returns to the foreground.
		initData();
	}

	@Override
	public void onHttpEmptySuccess(String msg) {
		multipleStatusView.showEmpty();
	}

	@Override
	public void onStatusLoading() {
		multipleStatusView.showLoading();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		DrivingTestListAdapter testAdapter = (DrivingTestListAdapter) adapter;
		DriveTestBean item = testAdapter.getItem(position);
		int id = item.getId();
		item.getStatus();
		// The web address combines "Bearer " plus the current access token with the tapped
		// record's id.
		String feedbackUrl = H5PathConstant.driveFeedback("Bearer " + UserInfoManager.getInstance().getAccessToken(), id);
		Intent intent = new Intent();
		intent.putExtra("webview_url", feedbackUrl);
		intent.putExtra("webview_title", getResources().getString(R.string.driving_record_title));
		// The web page opens through the ARouter path, with its URL and title passed as intent
		// extras.
		ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
		return true;
	}

	@Override
	public void onHttpError(int code, String error) {
		multipleStatusView.showError();
	}

	@Override
	public void onHttpNetworkError(String msg) {
		multipleStatusView.showNoNetwork();
	}

	@Override
	public void onHttpDataGet(Object data) {
		multipleStatusView.showContent();
		// The cast expects the presenter to deliver a list of DriveTestBean.
		List<DriveTestBean> drivingList = (List<DriveTestBean>) data;
		// A null or empty list ends load-more. The list is still passed to addData afterwards.
		if (drivingList == null || drivingList.size() == 0) {
			adapter.loadMoreEnd();
		}
		addData(drivingList);
	}
}
