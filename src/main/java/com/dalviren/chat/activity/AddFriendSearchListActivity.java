/*
 * Android screen that searches users by a typed key and lists them page by page, each row carrying
 * a follow button. The keyboard's search action sets the presenter's key, resets its min-user-id
 * cursor to "0" and loads. Each returned page then moves the cursor to its last record's user id
 * before the rows are appended, so the next load continues after it. Follow-state events from
 * presenter.toObservable update matching rows with a "focus_status_change" payload, which rebinds
 * only the button. Taps on the row, name or avatar open a React Native user page, while the button
 * acts according to the row's status.
 */
package com.dalviren.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.ConstantFunction;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.KeyboardUtil;
import com.dalviren.chat.R;
import com.dalviren.chat.bean.AddFriendSearchUserBean;
import com.dalviren.chat.presenter.AddFriendSearchListPresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendSearchListActivity extends BaseListRAMActivity<AddFriendSearchListPresenter> implements BaseListRAMView, 
		MultipleStatusView.OnStatusViewItemClickListener {
	
	public TopBarView topBarView;
	public MultipleStatusView multipleStatusView;
	public EditText mEtSearch;

	/**
	 * Launches this screen from any activity without extras; the search starts empty.
	 */
	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, AddFriendSearchListActivity.class));
	}

	@Override
	public int getLayoutResID() {
		return R.layout.add_friend_search_list_activity;
	}


	@Override
	public BaseQuickAdapter getAdapter() {
		// Binds one row per AddFriendSearchUserBean. Rows are recycled, so every badge view is set
		// to a definite visibility on each bind rather than relying on its previous state.
		return new BaseQuickAdapter<AddFriendSearchUserBean, BaseViewHolder>(R.layout.item_add_search_friend) {
			@Override
			public void convert(BaseViewHolder helper, AddFriendSearchUserBean item) {
				helper.<TextView>getView(R.id.tvUserName).setText(item.getNickname());
				ImageView ivAvatar = helper.getView(R.id.ivAvatar);
				ImageView car_type_view = helper.getView(R.id.carTypeView);
				ImageView iv_identity_one = helper.getView(R.id.iv_identity_one);
				ImageView iv_identity_two = helper.getView(R.id.iv_identity_two);
				ImageView iv_identity_three = helper.getView(R.id.iv_identity_three);
				ImageLoaderDelegate.getInstance().showImage(item.getAvatar(), ivAvatar, R.drawable.ic_default_avatar);
				TextView btnFocusStatus = helper.getView(R.id.btnFocusStatus);
				// These three child ids are routed to onItemChildClick; a tap elsewhere on the row
				// goes to onItemClick.
				helper.addOnClickListener(R.id.btnFocusStatus, R.id.tvUserName, R.id.ivAvatar);
				ConstantFunction.updateFocusStatus(btnFocusStatus, item.getStatus());
				//车主标识
				if (car_type_view != null) {
					// The car badge starts hidden and is shown again only when the icon model has
					// a non-empty medal.
					car_type_view.setVisibility(View.GONE);
				}
				// Without an icon model the identity badges are hidden before the early return, so
				// a previously bound row's badges do not remain.
				if(null == item.getUserIconModel()){
					iv_identity_one.setVisibility(View.GONE);
					iv_identity_two.setVisibility(View.GONE);
					iv_identity_three.setVisibility(View.GONE);
					return;
				}
				if (null != item.getUserIconModel() && !TextUtils.isEmpty(item.getUserIconModel().getMedal())) {
					if (car_type_view != null) {
						car_type_view.setVisibility(View.VISIBLE);
					}
					ImageLoaderDelegate.getInstance().showImage(item.getUserIconModel().getMedal(), car_type_view);
				}
				//身份标识
				ImageView[] liveIdentity = {iv_identity_one, iv_identity_two, iv_identity_three};
				// Clears all three identity badges before filling them, so a recycled row that had
				// three badges but now gets one shows only one.
				for (int i = 0; i < liveIdentity.length; i++) {
					liveIdentity[i].setVisibility(View.GONE);
				}
				boolean isCovenPrivilege  = null != item.getUserIconModel() && null != item.getUserIconModel().getIdentityIcons()
						&& item.getUserIconModel().getIdentityIcons().size() > 0;
				if (isCovenPrivilege) {
					List<String> urls = item.getUserIconModel().getIdentityIcons();
					// Shows at most three icons, one per slot. With five urls only the first three
					// are shown. With two urls the third slot stays GONE from the reset above. An
					// empty url hides its slot.
					for (int i = 0; i < urls.size() && i < liveIdentity.length; i++) {
						ImageView imageView = liveIdentity[i];
						String url = urls.get(i);
						if(TextUtils.isEmpty(url)){
							imageView.setVisibility(View.GONE);
						}else{
							imageView.setVisibility(View.VISIBLE);
							ImageLoaderDelegate.getInstance().showImage(url, imageView);
						}
					}
				}
			}

			@Override
			public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
				// Converts the adapter position to a data index by subtracting header rows. This
				// mirrors the header offset added when the change is posted in initListener.
				AddFriendSearchUserBean item = getItem(position - getHeaderLayoutCount());
				if (payloads == null || payloads.isEmpty()) {
					// A full bind with no payload goes through convert; a payload bind only
					// refreshes the follow button.
					super.onBindViewHolder(holder, position, payloads);
				} else {
					for (int i = 0; i < payloads.size(); i++) {
						if (payloads.get(i).equals("focus_status_change")) {
							TextView btnFocusStatus = holder.getView(R.id.btnFocusStatus);
							ConstantFunction.updateFocusStatus(btnFocusStatus, item.getStatus());
						}
					}
				}
			}
		};
	}

	@Override
	public void initView() {
		// Turns off the base list's refresh flag. It is assigned before super.initView() runs.
		refreshable = false;
        super.initView();
		
        topBarView = findViewById(R.id.topBarView);
		multipleStatusView = findViewById(R.id.multipleStatusView);
		mEtSearch = findViewById(R.id.search_bar);
		// Focuses the search field as soon as the screen opens.
		mEtSearch.requestFocus();
		
	}
	
	@Override
	public void initData() {
		super.initData();
		// Each search page requests 20 users.
		presenter.setPageSize(20);
		topBarView.setTitleText("添加朋友");
		topBarView.setShowBack(false);
		topBarView.setRightText(getString(R.string.cancel));
	}

	@Override
	public void onTopBarRightClick(View view) {
		finish();
	}

	@Override
	public void initListener() {
		super.initListener();
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			            String key = mEtSearch.getText().toString().trim();
			                presenter.setKey(key);
			                // Resetting the cursor makes a new search start from the first page
			                // instead of continuing after the previous search's last user.
			                presenter.setMinUserId("0");
			                presenter.onLoadData();
			            return true;
			        }
				return false;
			}
		});
		// Registers this activity for clicks on the tvReload view inside the status view; those
		// clicks arrive in onStatusViewItemClick.
		multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
		presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
			@Override
			public void accept(FocusChangeBean bean) throws Exception {
				// Only events of type 3 are handled; other types are ignored. Every row whose user
				// id equals the event's id is updated, so duplicate entries all change.
				if (bean != null && bean.getType() == 3) {
					List<AddFriendSearchUserBean> data = adapter.getData();
					for (int i = 0; i < data.size(); i++) {
						AddFriendSearchUserBean user = data.get(i);
						if (user != null && bean.getUserId() != null && bean.getUserId().equals(user.getUserId())) {
							user.setStatus(bean.getStatus());
							adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i, "focus_status_change");
						}
					}
				}
			}
		});
	}
	
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		AddFriendSearchUserBean data = (AddFriendSearchUserBean) adapter.getItem(position);
		if (data != null) {
			jump2UserPage(data);
		}
	}

	public final void jump2UserPage(AddFriendSearchUserBean data) {
		//跳转用户资料页
		String userId = data.getUserId() + "";
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("userId", userId);
		ReactNativeWrapService.getInstance()
				.startRnActivity(ScreenEnum.userStatus.getScreenType(), true, paramMap, false);
	}


	@Override
	public boolean onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
		// The keyboard is hidden on every child click, before the click is dispatched.
		KeyboardUtil.hideKeyboardAlways(this);
		final AddFriendSearchUserBean data = (AddFriendSearchUserBean) adapter.getItem(position);
		if (view.getId() == R.id.btnFocusStatus) {
			// A user who is not logged in is sent to login, and the row's status is left
			// untouched.
			if (!UserInfoManager.getInstance().isLogin()) {
				LoginWrapService.getInstance().goLand4Activity(null);
				return true;
			}
			String userId = data.getUserId() + "";
			// Status 1 calls toFollowOrCancle with 1. Status 3 calls getuflagByUserId. Any other
			// status first asks for confirmation and calls toFollowOrCancle with 2 only when the
			// dialog returns 1.
			if (data.getStatus() == 1) {
				presenter.toFollowOrCancle(data, 1);
			} else if (data.getStatus() == 3) {
				//跳转uflag弹窗
				presenter.getuflagByUserId(this, userId, data.getNickname());
			} else {
				DialogUtil.showAlertDialog(this, getString(R.string.cancle_focus_msg),
						getString(R.string.cancel), getString(R.string.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
							@Override
							public void onDialogHandle(Bundle result, int dialogResult) {
								if (dialogResult == 1) {
									presenter.toFollowOrCancle(data, 2);
								}
							}
						});
			}
		} else {
			if (view.getId() == R.id.ivAvatar || view.getId() == R.id.tvUserName) {
				if (data != null) {
					jump2UserPage(data);
				}
			}
		}
		// Every path except the login redirect returns false.
		return false;
	}


	@Override
	public void onHttpDataGet(Object t) {
		multipleStatusView.showContent();
		// Relies on the presenter delivering a BaseItemRecordBean. Null records end loading more
		// and append nothing.
		BaseItemRecordBean<AddFriendSearchUserBean> itemRecordBean = (BaseItemRecordBean<AddFriendSearchUserBean>) t;
		if (itemRecordBean.getRecords() == null) {
			adapter.loadMoreEnd();
		} else {
			List<AddFriendSearchUserBean> records = new ArrayList<>(itemRecordBean.getRecords());
			// An empty page leaves the cursor unchanged and appends nothing. For example, a page
			// whose last user id is "812" makes the next request start after "812".
			if (records.size() > 0) {
				AddFriendSearchUserBean last = records.get(records.size() - 1);
				presenter.setMinUserId(last.getUserId());
			}
			addData(records);
		}
	}
	@Override
	public void onHttpEmptySuccess(String msg) {
		// The empty-state view is inflated anew with no parent each time an empty result arrives.
		View inflate = LayoutInflater.from(this).inflate(R.layout.stateview_empty_add_friend, null);
		multipleStatusView.showEmpty(inflate, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
	}
	@Override
	public void onStatusLoading() {
		multipleStatusView.showLoading();
	}
	
	@Override
	public void onStatusViewItemClick(int resid) {
		
	}
	
	@Override
	public void onHttpError(int errorCode, String errorMsg) {
		// Server errors and network failures show different status views; the list data itself is
		// left as is.
		multipleStatusView.showError();
	}
	@Override
	public void onHttpNetworkError(String errorMsg) {
		multipleStatusView.showNoNetwork();
	}


}
