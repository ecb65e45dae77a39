/*
 * Shows the user's point history page by page, together with the current usable point balance.
 * Each onResume, including the first, refreshes the balance with queryIntegral and reloads the
 * list through the presenter. The launch intent's "action_from" extra changes the page. A value of
 * 1 hides the point panel and the top bar's right text in initView. A value of 2 makes leaving the
 * page open the main screen first.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.PointDetailItemAdapter;
import com.lanrifen.nioapp.bean.BaseItemRecordBean;
import com.lanrifen.nioapp.bean.IntegralDetailBean;
import com.rentafen.toolkit.router.ARouterManager;

import lib.app.common.network.ApiFactory;
import lib.app.common.user.UserManager;
import lib.app.module.api.IntegralApi;
import lib.app.module.presenter.PointDetailPresenter;
import lib.app.util.NumberFormatUtils;
import lib.framework.mvp.http.callback.HttpCallback;
import lib.framework.mvp.view.HttpView;

import java.util.List;

/**
 * 积分明细展示页
 */
public class PointDetailActivity extends BaseListRAMActivity<PointDetailPresenter> implements HttpView {

	/**
	 * A nested Intent stored under the route key wins; otherwise the activity's own intent is
	 * used, so this is non-null after initView.
	 */
	public Intent launchIntent;
	public MultipleStatusView statusView;
	public TextView pointTextView;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_point_detail;
	}

	@Override
	public void initView() {
		refreshEnabled = false;
		loadMoreEnabled = true;
		super.initView();
		// Each list request asks for 10 records.
		presenter.setPageSize(10);
		launchIntent = getIntent().getParcelableExtra("/main/PointDetailActivity");
		if (launchIntent == null) {
			launchIntent = getIntent();
		}

		// From-source 1 hides the point panel and the top-bar right text, which also removes the
		// visible entry to the exchange page.
		if(launchIntent.getIntExtra("action_from", 0) == 1){
			View keyPointLayout = findViewById(R.id.layout_point);
			keyPointLayout.setVisibility(View.GONE);
			TextView rightTextView = ((TopBarView) findViewById(R.id.topbarview)).getRightTextView();
			rightTextView.setVisibility(View.GONE);
		}
		statusView = (MultipleStatusView) findViewById(R.id.StatusView);
		pointTextView = (TextView) findViewById(R.id.tv_curr_point);
		// Retry reloads only the list; the balance is refreshed on the next resume.
		statusView.setOnRetryClickListener(retry -> ((PointDetailPresenter) presenter).onLoadData(), new int[]{R.id.tvReload});
	}

	@Override
	public void initListener() {
		super.initListener();
		findViewById(R.id.tv_how_get_point).setOnClickListener(v -> startActivity(new Intent(PointDetailActivity.this, IntegralRuleActivity.class)));
	}


	@Override
	public BaseQuickAdapter createAdapter() {
		return new PointDetailItemAdapter(R.layout.item_layout_point_detail_item);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		return false;
	}

	@Override
	public void onStatusLoading() {
		statusView.showLoading();
	}

	@Override
	public void onRefreshing(boolean swipeRefreshing) {

	}

	@Override
	public void onHttpCompleted() {

	}

	@Override
	public void onHttpDataGet(Object data) {
		statusView.showContent();
		BaseItemRecordBean itemList = (BaseItemRecordBean) data;
		// A null record list ends paging without adding rows; otherwise the page is appended
		// through the base list activity.
		if (itemList.records == null) {
			adapter.loadMoreEnd();
			return;
		}
		List list = itemList.getRecords();
		addPageData(list);
	}

	@Override
	public void onHttpEmptySuccess(String msg) {

	}

	@Override
	public void onHttpError(int code, String msg) {
		statusView.showError();
	}

	@Override
	public void onHttpNetworkError(String msg) {
		statusView.showNoNetwork();
	}


	public final void queryIntegral() {
		presenter.onCallHttpRequest(ApiFactory.create(IntegralApi.class).getIntegralDetail(), new HttpCallback<IntegralDetailBean>() {
			@Override
			public void onHttpSuccess(IntegralDetailBean scoreBean, String msg) {
				// Only the usable score is shown, formatted by NumberFormatUtils; a failure leaves
				// the old text and shows a toast.
				pointTextView.setText(NumberFormatUtils.format(scoreBean.getUsableScore()));
			}

			@Override
			public void onHttpFail(int code, String msg) {
				showToast(msg);
			}
		});
	}


	@Override
	public void onTopBarRightClick(View rightView) {
		// The top-bar right action opens the point exchange page.
		PointExchangeActivity.startPointExchange(this);
	}

	@Override
	public void onTopBarBack(View backView) {
		onBackPressed();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onBackPressed() {
		// From-source 2 first routes to the main screen with clear-top and single-top flags;
		// finish() runs in every case.
		if (launchIntent != null && launchIntent.getIntExtra("action_from", 0) == 2) {
			ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 104, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running both here means that returning from the exchange page shows the updated balance
		// and history.
		queryIntegral();
		presenter.onLoadData();
	}

	/**
	 * 跳转到积分明细
	 */
	public static void startPointDetail(Activity context, String from) {
		Intent intent = new Intent(context, PointDetailActivity.class);
		// Starts the page through UserManager without setting "action_from", so the default
		// from-source 0 applies.
		UserManager.getInstance().startActivity(context, intent);
	}


	public static void startPointDetailFrom(Activity context, int actionFrom) {
		Intent intent = new Intent(context, PointDetailActivity.class);
		// The value is read back in initView and onBackPressed.
		intent.putExtra("action_from", actionFrom);
		UserManager.getInstance().startActivity(context, intent);
	}

}
