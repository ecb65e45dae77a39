/*
 * Shows one car-model contest: a header built from the contest record, with a list of voting works
 * below it that can be opened or voted for. initView reads voteManageId from a router-wrapped
 * Intent or from the launch Intent and passes it to the presenter. initData asks the presenter to
 * load. When the contest arrives in onHttpDataGet, the page fills the title, header and share id,
 * then requests the works list using the returned vote id. Vote results come back through
 * onVoteTicketSuccess or a vote_success event, and each one refreshes a single row with a payload.
 */
package com.rentafen.dalviren.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.common.event.CommonEvent;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.CarModelMainAdapter;
import com.rentafen.dalviren.bean.TicketRequest;
import com.rentafen.dalviren.bean.VoteBean;
import com.rentafen.dalviren.bean.VotingWorkBean;
import com.rentafen.dalviren.dialog.DalvirenDialogUtil;
import com.rentafen.dalviren.iview.CarModelMainView;
import com.rentafen.dalviren.presenter.CarModelMainPresenter;
import com.rentafen.dalviren.view.CarModelMainHeaderView;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 车模大赛主页面
 */
@Route(path = "/dalviren/CarModelMainActivity")
public class CarModelMainActivity extends BaseDetailShareActivity<CarModelMainPresenter> implements
		CarModelMainView,
		CarModelMainHeaderView.OnHeaderClickListener, MultipleStatusView.OnStatusViewItemClickListener {

	public TopBarView titleBar;
	public RecyclerView recyclerView;
	public MultipleStatusView multipleStatusView;
	public CarModelMainAdapter carModelMainAdapter;
	/**
	 * Set from the loaded VoteBean; used as the share link id, to request the works list and to
	 * open the invite page.
	 */
	public int voteId;
	/**
	 * Stays -1 until the contest loads, so onTopImageClick does nothing before then.
	 */
	public int pgcId = -1;

	/**
	 * The voteManageId extra is read back in initView.
	 */
	public static void startActivity(Context activity, int voteManageId) {
		Intent intent = new Intent(activity, CarModelMainActivity.class);
		intent.putExtra("voteManageId",voteManageId);
		activity.startActivity(intent);
	}

	/**
	 * No extra is added, so initView falls back to a voteManageId of 0.
	 */
	public static void startActivity(Context activity) {
		Intent intent = new Intent(activity, CarModelMainActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_car_model_main;
	}

	@Override
	public void initView() {
		// When the page is opened through the router, the real extras sit in an Intent parcel
		// stored under the route path. Otherwise this is null and the launch Intent itself carries
		// the extras.
		Intent intent = getIntent().getParcelableExtra("/dalviren/CarModelMainActivity");//处理外部启动这个页面的参数
		if (intent == null) {
			intent = getIntent();
		}
		if (intent != null) {
			// A missing extra gives 0.
			int voteManageId = intent.getIntExtra("voteManageId",0);
			presenter.setVoteManageId(voteManageId);
		}
		multipleStatusView = findViewById(R.id.multiplestatusview);
		recyclerView = findViewById(R.id.recycler_view);
		titleBar = findViewById(R.id.vote_title);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		carModelMainAdapter = new CarModelMainAdapter();
		recyclerView.setAdapter(carModelMainAdapter);
		// Tapping the reload button calls onStatusViewItemClick, which runs initData again.
		multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
	}

	@Override
	public void initData() {
		presenter.onLoadData();
		setShareFromType(2);
		setFromCarModel(true);
	}

	@Override
	public void initListener() {
		carModelMainAdapter.setOnItemClickListener((adapter, view, position) -> {
			// position indexes the adapter data, not counting header rows, so it maps directly to
			// the clicked VotingWorkBean.
			VotingWorkBean workBean = (VotingWorkBean) adapter.getData().get(position);
			CarAppearanceDesignDetailActivity.startActivity(this,workBean.getId(),workBean.getRelevanceUserId(),position,true);
		});
		carModelMainAdapter.setOnItemChildClickListener((adapter, view, position) -> {
			// Logged-out users are sent to login instead of voting, and the vote is not queued for
			// later.
			if (!UserInfoManager.getInstance().isLogin()) {
				LoginWrapService.getInstance().goLand4Activity(null);
			} else {
				int ProductionId = ((VotingWorkBean) adapter.getData().get(position)).getId();
				presenter.onVoteTicket(ProductionId,position);
			}
		});

		// A posted "updateUserInfoEvent" string reruns initData, which reloads the contest and the
		// works list.
		presenter.toObservable(String.class, eventName -> {
			if (eventName.equals("updateUserInfoEvent")) {
				initData();
			}
		});

		presenter.toObservable(CommonEvent.class, new Consumer<CommonEvent>() {
			@Override
			public void accept(CommonEvent commonEvent) throws Exception {
				if (commonEvent.getEnentType().equals("vote_success")) {
					if (commonEvent.getParam() != null) {
						// The event parameter is the data position of the voted work; a null
						// parameter or -1 means there is no row to refresh.
						int position = (int) commonEvent.getParam();
						if (-1 != position) {
							// Adapter rows include header views, so the row is the data position
							// plus the header count. For example, position 2 with one header
							// refreshes row 3, passing a payload so only part of the row is
							// rebound.
							carModelMainAdapter.notifyItemChanged(position + carModelMainAdapter.getHeaderLayoutCount(), "car_model_vote_success");
						}
					}
				}
			}
		});
	}

	@Override
	public void onTopBarRightClick(View v) {
		shareAction(true);
	}

	@Override
	public void onStatusLoading() {
		multipleStatusView.showLoading();
	}


	@Override
	public void onHttpError(int errorCode, String error) {
		multipleStatusView.showError();
	}

	@Override
	public void onHttpNetworkError(String error) {
		multipleStatusView.showNoNetwork();
	}

	@Override
	public void onRefreshing(boolean isFull) {

	}

	@Override
	public void onHttpCompleted() {

	}

	@Override
	public void onHttpDataGet(Object data) {
		multipleStatusView.showContent();
		// data must be a VoteBean; any other type fails this cast.
		VoteBean bean = (VoteBean) data;
		voteId = bean.getId();
		pgcId = bean.getPGCId();
		titleBar.setTitleText(bean.getVoteName());
		//设置分享连接ID
		setVoteActivityId(voteId);
		// The header is added only once. On later loads the presenter's flag routes the new bean
		// to the existing header, the first child of the header layout, instead of stacking
		// another header.
		if (presenter.isHasHeaderView()) {
			CarModelMainHeaderView rMainHeaderView = (CarModelMainHeaderView) carModelMainAdapter.getHeaderLayout().getChildAt(0);
			rMainHeaderView.setVoteBean(bean);
		} else {
			CarModelMainHeaderView headerView = new CarModelMainHeaderView(this, this, bean);
			carModelMainAdapter.addHeaderView(headerView);
			presenter.setHasHeaderView(true);
		}
		// The works list needs voteId, so it is requested only after the contest has loaded; its
		// result arrives in onProductionDataSuccess.
		presenter.onProductionData(voteId);
	}

	@Override
	public void onHttpEmptySuccess(String error) {

	}

	@Override
	public void onRuleClick() {
		Intent intent = new Intent();
		intent.putExtra("webview_url", H5PathConstant.getRuleH5Url(1));
		intent.putExtra("webview_title", getString(R.string.dalviren_center_rule_title));
		ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
	}

	@Override
	public void onInviteClick() {
		InviteGiftActivity.startActivity(this, voteId, presenter.getVoteManageId(), true, "", "");
	}

	@Override
	public void onCarmodelClick() {
		CarModeChangeActivity.startActivity(this);
	}

	@Override
	public void onPlayGameClick() {
		ShareSDKManager.getInstance().getWxAPI().launchMiniProgramById("gh_d8f46eadfbff", "?ald_media_id=21521&ald_link_key=411787857d16c963&ald_position_id=0", AppConstant.MINIPROGRAM_TYPE_TARGET);
	}

	@Override
	public void onTopImageClick() {
		// If pgcId is 0 or below, no post is linked and the tap is ignored.
		if (pgcId > 0) {
			Intent intent = new Intent();
			intent.putExtra("id", String.valueOf(pgcId));
			intent.putExtra("contentType", 2);
			intent.putExtra("contentItemIndex", -1);
			ARouterManager.getInstance().startARActivityPble("/community/PostDetailActivity", intent);
		}
	}

	@Override
	public void onProductionDataSuccess(List<VotingWorkBean> votingWorkBeans) {
		// A null or empty result leaves the rows that are already shown in place.
		if (votingWorkBeans != null && votingWorkBeans.size() > 0) carModelMainAdapter.setNewData(votingWorkBeans);
	}

	@Override
	public void onVoteTicketSuccess(String pgcId, TicketRequest ticketRequest, int position) {
		// serialNum picks the feedback: 1 shows a dialog, 2 or 3 shows the success toast, and any
		// other value shows the other toast. The row is refreshed in every case.
		int serialNum = ticketRequest.getSerialNum();
		if (1 == serialNum) {
			DalvirenDialogUtil.showVoteDialog(this, 10, getString(R.string.dalviren_vote_dialog_msg1));
		}else if (3 == serialNum || 2==serialNum){
			showToast(R.string.dalviren_center_vote_success);
		}else {
			showToast(R.string.dalviren_center_vote_three);
		}
		// Uses the same header offset as the vote_success event handler.
		carModelMainAdapter.notifyItemChanged(position + carModelMainAdapter.getHeaderLayoutCount(), "car_model_vote_success");
	}

	@Override
	public void onStatusViewItemClick(int position) {
		initData();
	}
}
