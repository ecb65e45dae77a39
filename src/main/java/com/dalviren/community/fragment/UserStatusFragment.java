/*
 * Shows one user's profile page: a header with the user's status, followed by a list of that
 * user's posts. initData reads userId or account from the arguments and resolves a missing id from
 * the account before loading. The first status response adds the header, starts the post load and
 * installs a scroll listener that reports cover collapse to the host. Later responses only refresh
 * the header. The host activity is cast to UserStatusFragmentCallback in onAttach and receives
 * loading, status and scroll callbacks. Follow, blacklist and report actions send logged-out users
 * to login, and bus events reload the status.
 */
package com.dalviren.community.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.UserIdBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.chat.ChatUtils;
import com.dalviren.community.R;
import com.dalviren.community.adapter.PostItemAdapter;
import com.dalviren.community.bean.MedalStatus;
import com.dalviren.community.bean.PostChangeBean;
import com.dalviren.community.iview.UserStatusListView;
import com.dalviren.community.listener.OnHeadChildViewClickListener;
import com.dalviren.community.listener.UserStatusFragmentCallback;
import com.dalviren.community.presenter.UserStatusListPresenter;
import com.dalviren.community.view.ErrorStatusFooterView;
import com.dalviren.community.view.HeaderUserStatusView;

import io.reactivex.functions.Consumer;

public class UserStatusFragment extends PostListFragment<UserStatusListPresenter> implements UserStatusListView, OnHeadChildViewClickListener {
    /**
     * A result for this code with RESULT_OK reloads both the status and the posts.
     */
    public static final int REQ_CODE = 200;

    /**
     * Stays null until the first status arrives; its null check decides between first-time setup
     * and an in-place update.
     */
    public HeaderUserStatusView headerUserStatusView;
    public UserStatusFragmentCallback mCallback;

    public ErrorStatusFooterView errFooterView;
    public Bundle bundle;

    public static UserStatusFragment newInstance() {
        return new UserStatusFragment();
    }

    @Override
    public void initView() {
        // Pull-to-refresh is turned off for this list, and the flag is set ahead of
        // super.initView().
        this.refreshable = false;
        super.initView();
        // Posts are paged ten at a time.
        presenter.setPageSize(10);
        errFooterView = new ErrorStatusFooterView(getContext());
    }

    @Override
    public void initData() {
        bundle = getArguments();
        String userId = bundle.getString("userId");
        String account = bundle.getString("account");
        ((PostItemAdapter) adapter).setNeedShowFocus(false);
        ((PostItemAdapter) adapter).setFromUserStatus(true);
        ((PostItemAdapter) adapter).setShowActSrc(false);
        // The loading indicator is dismissed in the account lookup's onComplete, or when
        // onRefreshing reports false.
        mCallback.showLoading();
        // The account is used only when userId is empty and account is not. For example, userId ""
        // with account "abc" looks the id up first; if both are empty, loadDateStart gets the
        // empty id.
        if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(account)) {
            presenter.getUserIdByAccount(account, new HttpResultObserver<UserIdBean>() {
                @Override
                public void onHttpSuccess(UserIdBean userIdBean, String message) {
                    loadDateStart(userIdBean.getUserId());
                }

                @Override
                public void onHttpFail(int errorCode, String message) {
                    showToast(message);
                }

                @Override
                public void onNetWorkError(String message) {
                    showToast(message);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    mCallback.dismissLoading();
                }
            });
        } else {
            loadDateStart(userId);
        }

    }

    /**
     * The id must be stored on the presenter before the load, which reads it from there.
     */
    public final void loadDateStart(String userId) {
        presenter.setUserId(userId);
        presenter.onLoadUserStatusAndPostList();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host activity does not implement UserStatusFragmentCallback, this cast throws
        // ClassCastException.
        mCallback = (UserStatusFragmentCallback) getActivity();
    }

    @Override
    public void onUserStatusChange(UserStatusBean data) {
        if(data == null){
            return;
        }
        // Null data returns early without touching the host or the view state.
        mCallback.onUserStatusChange(data);
        presenter.setUserStatusData(data);
        multipleStatusView.showContent();
        // The post list, header and scroll listener are set up only on the first status. Reloads
        // go through updateUserStatus, so no second header or listener is added.
        if (headerUserStatusView == null) {
            presenter.onLoadData();
            headerUserStatusView = new HeaderUserStatusView(this, data, this);
            adapter.addHeaderView(headerUserStatusView);
            initOnScrollListener();
        } else {
            headerUserStatusView.updateUserStatus(data);
        }
        // Medal status is requested after every status update; the result arrives in
        // onMedalStatusCallback.
        presenter.getOwnMedal();
    }

    @Override
    public void onMedalStatusCallback(MedalStatus medalStatus) {
        // A medal result that arrives before the header exists is dropped.
        if (headerUserStatusView != null) {
            headerUserStatusView.updateMedal(medalStatus);
        }
    }

    public void initOnScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] gps = new int[2];
                // top is the absolute screen Y of the cover. Once the first visible item is not
                // position 0, the header is off screen and top becomes the full cover height. For
                // a 600px cover at screen Y -250, the host gets (600, 250); at -900 it is clamped
                // and the host gets (600, 600).
                headerUserStatusView.getIvCover().getLocationOnScreen(gps);
                int top = Math.abs(gps[1]);

                final int coverHeight = headerUserStatusView.getIvCover().getHeight();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition != 0) {
                        top = coverHeight;
                    }
                }

                if (top > coverHeight) {
                    top = coverHeight;
                }
                mCallback.OnScrollCallback(coverHeight, top);
            }
        });
    }

    /**
     * The add code goes straight to the presenter; a logged-out user is sent to login instead.
     */
    public void userBlacklistAddOrCancle(int add) {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }
        presenter.userBlacklistAddOrCancle(add);
    }

    public void addReport() {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }
        presenter.addReport();
    }

    /**
     * The blacklist state is checked before the status code. Status 1 follows the user, 2 asks
     * before unfollowing, 3 opens a one-to-one chat, 4 opens the edit-profile screen, and any
     * other value does nothing.
     */
    public void onFocusClick(View view) {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }
        UserStatusBean statusData = presenter.getUserStatusData();
        if (statusData == null) {
            return;
        }

        if (TextUtils.isEmpty(statusData.getUserId())) {
            showToast(getString(R.string.illegal_userId));
            return;
        }

        // 处于黑名单状态
        if (statusData.isBlacklist()) {
            DialogUtil.showAlertDialog((AppCompatActivity) getActivity(),
                    getString(R.string.cancle_add_to_blacklist),
                    getString(R.string.cancel),
                    getString(R.string.makeSure),
                    (BaseDialogFragment.OnDialogHandleListener) (bundle, flag) -> {
                        // Only flag 1 removes the user from the blacklist, by passing code 2.
                        if (flag == 1) {
                            presenter.userBlacklistAddOrCancle(2);
                        }
                    });
        } else if (statusData.getStatus() == 1) {
            //noFocus
            presenter.toFollowOrCancel(presenter.getUserStatusData().getUser(), 1);
        } else if (statusData.getStatus() == 2) {
            //hadFocus
            cancleFocus();
        } else if (statusData.getStatus() == 3) {
            ChatUtils.startC2CChat(getActivity(), statusData.getUser());
        } else if (statusData.getStatus() == 4) {
            //edit infomation
            ARouterManager.getInstance().startARActivity("/main/UserInfoAct");
        }
    }


    /**
     * After confirmation with flag 1, toFollowOrCancel runs with code 2, where following uses code
     * 1.
     */
    public void cancleFocus() {
        String cancle_focus_msg = getString(R.string.cancle_focus_msg);
        DialogUtil.showAlertDialog((AppCompatActivity) getActivity(), cancle_focus_msg, getString(R.string.cancel), getString(R.string.makeSure), (BaseDialogFragment.OnDialogHandleListener) (bundle, flag) -> {
            if (flag == 1) {
                presenter.toFollowOrCancel(presenter.getUserStatusData().getUser(), 2);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
            presenter.onLoadUserStatusAndPostList();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // A profile-update event reloads both the status and the posts.
        presenter.toObservable(String.class, event -> {
            if (event.equals("updateUserInfoEventSuccess")) {
                presenter.onLoadUserStatusAndPostList();
            }
        });
        presenter.toObservable(PostChangeBean.class, new Consumer<PostChangeBean>() {
            @Override
            public void accept(PostChangeBean postChangeBean) throws Exception {
                // Post changes of type 0 reload only the status, leaving the list as it is.
                if (postChangeBean.getType() == 0) {
                    presenter.onLoadUserStatusOnly();
                }
            }
        });

        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean focusChangeBean) throws Exception {
                // Only type-3 focus changes for the user on this page reload the status.
                if (focusChangeBean != null && focusChangeBean.getType() == 3 && focusChangeBean.getUserId().equals(presenter.getUserId())) {
                    presenter.onLoadUserStatusOnly();
                }
            }
        });
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        multipleStatusView.showContent();
        errFooterView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_my_publish);
        errFooterView.setErrorStatusTxt(R.string.state_empty_user_publish);
        // The single footer view is reused; its icon and text are changed in place, and it is
        // added only when the adapter has no footer yet.
        if (adapter.getFooterLayoutCount() == 0) {
            adapter.addFooterView(errFooterView);
        }
    }

    @Override
    public void onHttpError(int errorCode, String message) {
        multipleStatusView.showContent();
        errFooterView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_networkerror);
        errFooterView.setErrorStatusTxt(R.string.state_error);
        // The error states show a reload action.
        errFooterView.showTvReload(true);

        if (adapter.getFooterLayoutCount() == 0) {
            adapter.addFooterView(errFooterView);
        }
    }

    @Override
    public void onHttpNetworkError(String message) {
        multipleStatusView.showContent();
        errFooterView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_networkerror);
        errFooterView.setErrorStatusTxt(R.string.state_networderror);
        errFooterView.showTvReload(true);

        if (adapter.getFooterLayoutCount() == 0) {
            adapter.addFooterView(errFooterView);
        }
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        super.onRefreshing(refreshing);
        // The loading indicator started in initData is dismissed once refreshing stops.
        if (!refreshing) {
            mCallback.dismissLoading();
        }
    }

    @Override
    public void onHeadChildViewClick(View view) {
        // Taps on header child views go through the same login and status branches as
        // onFocusClick.
        onFocusClick(view);
    }

    public void fresh() {
        // Reruns initData in full: it reads the arguments again, shows loading and resolves the id
        // before reloading.
        initData();
    }
}
