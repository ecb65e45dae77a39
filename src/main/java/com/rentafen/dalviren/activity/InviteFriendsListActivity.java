/*
 * A paged list of invited friends for one vote, built on BaseListRAMActivity with an
 * InviteFriendsAdapter. The voteManageId extra is given to the presenter before loading. Each
 * page's records are appended, and a null records list ends load-more. The MultipleStatusView
 * shows the loading, empty and error states, and its reload button runs initData again.
 */
package com.rentafen.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.adapter.InviteFriendsAdapter;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.presenter.InviteFriendsListPresenter;

/**
 * 邀请好友列表页面
 */
public class InviteFriendsListActivity extends BaseListRAMActivity<InviteFriendsListPresenter> implements
        BaseListRAMView,
MultipleStatusView.OnStatusViewItemClickListener {

    public MultipleStatusView multipleStatusView;

	public static void startActivity(Activity activity, int voteManageId) {
		Intent intent = new Intent(activity, InviteFriendsListActivity.class);
		intent.putExtra("voteManageId",voteManageId);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_invite_friends_list;
	}

	@Override
	public void initView() {
		// The base class list setup runs first, then the status view is bound.
		super.initView();
		multipleStatusView = findViewById(R.id.multipleStatusView);
		multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing extra gives 0.
		presenter.setVoteManageId(intent.getIntExtra("voteManageId",0));
		presenter.onLoadData();
	}

	@Override
	public BaseQuickAdapter getAdapter() {
		return new InviteFriendsAdapter();
	}

	@Override
	public void onHttpDataGet(Object data) {
		BaseItemRecordBean baseItemRecordBean = (BaseItemRecordBean) data;
		// Null records are taken as the end of paging. In that case the status view is not
		// switched to content.
		if (null == baseItemRecordBean.getRecords()) {
			adapter.loadMoreEnd();
			return;
		}
		multipleStatusView.showContent();
		// addData appends this page after the rows already loaded.
		addData(baseItemRecordBean.getRecords());

	}

	@Override
	public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Returning false leaves child clicks unhandled here.
		return false;
	}

	@Override
	public void onStatusViewItemClick(int position) {
		// Reloading sends the same voteManageId through a fresh onLoadData.
		initData();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

	}

	@Override
	public void onStatusLoading() {
		multipleStatusView.showLoading();
	}

	@Override
	public void onHttpEmptySuccess(String error) {
		multipleStatusView.showEmpty();
	}

	@Override
	public void onHttpError(int errorCode, String error) {
		multipleStatusView.showError();
	}
}
