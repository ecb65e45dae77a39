/*
 * Shows one user's profile status and that user's post list inside a host activity, driving a
 * UserStatusPresenter. initData reads a user id or account from the fragment arguments and shows
 * the host's loading indicator. When only an account is given, it resolves the id over HTTP first;
 * either way loadUser stores the id on the presenter and requests the status. The loaded status is
 * pushed to the host header and kept on the presenter, where the follow-button logic reads it
 * back. Event-bus subscriptions and activity results reload the status or refresh the posts.
 */
package com.lanrifen.nioapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.UserIdBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.activity.LoginActivity;
import com.lanrifen.nioapp.activity.UserInfoActivity;
import com.lanrifen.nioapp.adapter.PostItemAdapter;
import com.lanrifen.nioapp.bean.PostChangeBean;
import com.lanrifen.nioapp.view.ErrorStatusFooterView;

import io.reactivex.functions.Consumer;
import lib.chat.route.ChatNavigator;
import lib.client.common.account.UserManager;
import lib.client.module.callback.UserStatusHost;
import lib.client.module.callback.UserStatusListener;
import lib.client.module.presenter.UserStatusPresenter;
import lib.client.module.view.UserStatusView;
import lib.client.ui.dialog.DialogUtils;
import lib.mvp.core.http.callback.HttpCallback;

public class UserStatusFragment extends PostListFragment<UserStatusPresenter> implements UserStatusView, UserStatusListener {


    /**
     * Assigned in onAttach by casting the activity, so any activity hosting this fragment must
     * implement UserStatusHost or attaching throws ClassCastException.
     */
    public UserStatusHost host;
    public Bundle args;

    public ErrorStatusFooterView footerView;


    @Override
    public void initView() {
        // Set before super.initView() so the flag is already false while the base class's initView
        // runs.
        refreshable = false;
        super.initView();
        presenter.setPageSize(10);
        footerView = new ErrorStatusFooterView(getContext());
    }

    @Override
    public void initData() {
        // getArguments() returns null when no arguments were set, and the getString calls below
        // would then throw, so callers must always supply a Bundle.
        args = getArguments();
        String userId = args.getString("userId");
        String userAccount = args.getString("account");

        ((PostItemAdapter) adapter).setShowFocusButton(false);
        ((PostItemAdapter) adapter).setAvatarClickable(true);

        ((PostItemAdapter) adapter).setShowActivityTag(false);


        // The host's loading indicator is dismissed in onUserStatusLoaded or when the id lookup
        // fails, so a null status keeps it showing.
        host.beginLoading();



        // The account lookup runs only when the id is empty and an account exists; with both
        // missing, loadUser still runs with the empty or null id.
        if (TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userAccount)) {
            presenter.queryUserId(userAccount, new HttpCallback<UserIdBean>() {
                @Override
                public void onHttpSuccess(UserIdBean data, String msg) {
                    // A successful lookup leaves the loading indicator to be dismissed later, once
                    // onUserStatusLoaded receives a non-null status.
                    loadUser(data.getUserId());
                }

                @Override
                public void onHttpFail(int errorCode, String msg) {
                    showToast(msg);
                    host.dismissLoading();
                }

                @Override
                public void onNetWorkError(String msg) {
                    showToast(msg);
                    host.dismissLoading();
                }
            });
        } else {
            loadUser(userId);
        }
    }


    public final void loadUser(String userId) {
        // The id must be stored before loadUserStatus so the status request targets this user.
        presenter.setUserId(userId);
        presenter.loadUserStatus();
    }

    @Override
    public void initListener() {
        super.initListener();
        presenter.toObservable(String.class, s -> {
            // Only this exact string event reloads the header status; posts are not refreshed by
            // it.
            if (s.equals("updateUserInfoEventSuccess")) {
                presenter.loadUserStatus();
            }
        });

        presenter.toObservable(PostChangeBean.class, new Consumer<PostChangeBean>() {
            @Override
            public void accept(PostChangeBean deleteBean) throws Exception {
                // Only change type 0 refreshes the post list; every other type is ignored.
                if (deleteBean.getType() == 0) {
                    presenter.refresh();
                }
            }
        });


        presenter.toObservable(FocusChangeBean.class, new Consumer<FocusChangeBean>() {
            @Override
            public void accept(FocusChangeBean eventMessage) throws Exception {
                // Restricted to type 3 events about the user this profile shows, so changes to
                // other users leave the list alone; a null id in the event would throw here.
                if (eventMessage != null && eventMessage.getType() == 3 && eventMessage.getUserId().equals(presenter.getUserId())) {
                    presenter.refresh();
                }
            }
        });

    }


    public void loadPosts() {
        // Logged-out users are sent to the login screen instead of loading posts.
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        presenter.loadPosts();
    }

    public void applyStatusAction(int status) {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        presenter.applyStatusAction(status);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 returning RESULT_OK reloads the status; cancelled results and
        // other codes change nothing.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            presenter.loadUserStatus();
        }
    }

    @Override
    public void onUserStatusLoaded(UserStatusBean userStatusBean) {
        if (userStatusBean == null)
            return;


        host.updateUserStatus(userStatusBean);

        // Stored so onFollowButtonClick and confirmCancelFocus can read the current status and
        // user later.
        presenter.setUserStatus(userStatusBean);

        statusView.showContent();

        host.dismissLoading();
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        statusView.showContent();
        footerView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_my_publish);
        footerView.setErrorStatusTxt(R.string.state_empty_user_publish);
        // The same footerView instance is reused across empty and error states, only its image and
        // text being swapped, so the count check keeps it from being added twice.
        if (adapter.getFooterLayoutCount() == 0)
            adapter.addFooterView(footerView);
    }

    @Override
    public void onHttpError(int errorCode, String message) {
        statusView.showContent();
        footerView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_networkerror);
        footerView.setErrorStatusTxt(R.string.state_error);
        // Retry is shown only for the two error states; the empty state does not change its
        // visibility.
        footerView.setRetryVisible(true);
        if (adapter.getFooterLayoutCount() == 0)
            adapter.addFooterView(footerView);
    }

    @Override
    public void onHttpNetworkError(String message) {
        statusView.showContent();
        footerView.setErrorStatusDrawableTop(R.drawable.ic_stateflag_networkerror);
        footerView.setErrorStatusTxt(R.string.state_networderror);
        footerView.setRetryVisible(true);
        if (adapter.getFooterLayoutCount() == 0)
            adapter.addFooterView(footerView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (UserStatusHost) getActivity();
    }



    public void confirmCancelFocus() {
        DialogUtils.showConfirmDialog((AppCompatActivity) getActivity(), getString(R.string.cancle_focus_msg), getString(R.string.cancel), getString(R.string.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
            @Override
            public void onDialogHandle(Bundle bundle, int i) {
                // Only dialog result 1 sends changeFocus with action 2; any other result leaves
                // the follow state untouched.
                if (i == 1) {
                    presenter.changeFocus(presenter.getUserStatus().getUser(), 2);
                }
            }
        });
    }

    @Override
    public void onHeadChildViewClick(View view) {
        // Header child clicks all go through the follow-button logic, which decides the action
        // from the loaded status.
        onFollowButtonClick(view);
    }

    //点击关注或关注状态按钮
    public void onFollowButtonClick(View view) {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        final UserStatusBean statusBean = presenter.getUserStatus();
        // Clicks that arrive before onUserStatusLoaded has stored a status do nothing.
        if (statusBean == null)
            return;

        String userId = statusBean.getUserId();
        if (TextUtils.isEmpty(userId)) {
            showToast(getString(R.string.illegal_userId));
            return;
        }

        // The blacklist check comes before the status codes, so a blacklisted user always gets the
        // unblock dialog, whatever their status value.
        boolean isBlacklest = statusBean.isBlacklist();
        if (isBlacklest) {//已经是黑名单，取消拉黑
            DialogUtils.showConfirmDialog((AppCompatActivity) getActivity(), getString(R.string.cancle_add_to_blacklist), getString(R.string.cancel), getString(R.string.makeSure), new BaseDialogFragment.OnDialogHandleListener() {
                @Override
                public void onDialogHandle(Bundle bundle, int i) {
                    if (i == 1) {
                        // Confirming sends status action 2 through the presenter.
                        presenter.applyStatusAction(2);
                    }
                }
            });

            return;
        }

        int focusStatus = statusBean.getStatus();
        // Codes 1 to 4 each map to one action, and any other value does nothing. For example,
        // status 1 calls changeFocus at once with action 1. Status 2 calls it with action 2 only
        // after the dialog reports result 1.
        if (focusStatus == 1) {
            presenter.changeFocus(presenter.getUserStatus().getUser(), 1);
        } else if (focusStatus == 2) {//取消关注
            confirmCancelFocus();
        } else if (focusStatus == 3) {//私信
            ChatNavigator.openChat(getActivity(), statusBean.getUser());
        } else if (focusStatus == 4) {//修改个人信息
            UserInfoActivity.launch(getActivity());
        }
    }
}
