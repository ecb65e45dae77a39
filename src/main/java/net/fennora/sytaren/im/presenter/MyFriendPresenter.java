/*
 * Drives a friends screen: it loads friends and pending requests over HTTP and runs the actions on
 * one user from a dialog. Those actions are accept, refuse, remove, private chat and push to a
 * group. Each request gets its own anonymous listener. Successes are moved onto the UI thread with
 * activity.runOnUiThread before the view is called, while failures go to MyFriendModel to be
 * logged and shown as a toast. The list changes after accepting or rejecting are done by the
 * model, and the context given to the constructor must be a BaseActivity.
 */
package net.fennora.sytaren.im.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.FriendList;
import net.fennora.sytaren.common.httpapi.api.PassFriend;
import net.fennora.sytaren.common.httpapi.api.RefuseFriend;
import net.fennora.sytaren.common.httpapi.api.RemoveFriend;
import net.fennora.sytaren.common.httpapi.model.FriendUser;
import net.fennora.sytaren.common.httpapi.request.FriendListRequest;
import net.fennora.sytaren.common.httpapi.request.PassFriendRequest;
import net.fennora.sytaren.common.httpapi.request.RefuseFriendRequest;
import net.fennora.sytaren.common.httpapi.request.RemoveFriendRequest;
import net.fennora.sytaren.common.httpapi.response.FriendListResponse;
import net.fennora.sytaren.common.httpapi.response.PassFriendResponse;
import net.fennora.sytaren.common.httpapi.response.RemoveFriendResponse;
import net.fennora.sytaren.im.model.MyFriendModel;
import net.fennora.sytaren.im.view.i.IMyFriendView;
import net.fennora.sytaren.navi.dialog.TalkieUserDialog;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.NetUtils;

public class MyFriendPresenter {

    private BaseActivity activity;
    private IMyFriendView view;
    private MyFriendModel model;

    /**
     * Holds the user dialog that is showing, so that opening a new one first dismisses the old
     * one.
     */
    @Nullable private TalkieUserDialog dialog;

    public MyFriendPresenter(Context context, IMyFriendView view) {
        // The cast throws ClassCastException if the context is not a BaseActivity.
        activity = (BaseActivity) context;
        this.view = view;
        model = new MyFriendModel();
    }

    public void onViewDestroy() {

    }

    /**
     * When offline, it reports failure at once and never calls onStartLoading. When online, the
     * listener is attached before post, and onStartLoading follows the post call.
     */
    public void loadFriendList() {
        if (NetUtils.isOpenNetWork(activity)) {
            HttpApiBase<FriendListRequest, FriendListResponse> api = new FriendList();
            api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<FriendListResponse>() {

                @Override
                public void onSuccess(@Nullable FriendListResponse response, String message) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The model merges the pending and friends lists into one list.
                            // hasMessage is reported before the empty check, so it is updated even
                            // when the empty state follows. A null response or an empty merged
                            // list ends in onLoadDataNull.
                            if (response != null) {
                                List<FriendUser> result = model.getFriendList(response.getPending(), response.getFriends());
                                view.onHasMessage(model.hasMessage(result));
                                if (!result.isEmpty()) {
                                    view.onLoadDataSuccess(result);
                                    // Returning here skips the empty-state call below.
                                    return;
                                }
                            }
                            view.onLoadDataNull();
                        }
                    });
                }

                @Override
                public void onFailure(Throwable error, String message) {
                    // A failure is also moved onto the UI thread before the view hears of it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onLoadDataFailure();
                        }
                    });
                }
            });
            api.post();
            view.onStartLoading();
        } else {
            view.onLoadDataFailure();
        }
    }

    /**
     * Only changes the list locally through the model, and sends no request. The server call is
     * made in the dialog's onAgreeClick.
     */
    @NonNull
    public List<FriendUser> getAgreeResponse(@NonNull List<FriendUser> list, @NonNull FriendUser user) {
        return model.getAgreeResponse(list, user);
    }

    @NonNull
    public List<FriendUser> getRejectResponse(@NonNull List<FriendUser> list, FriendUser user) {
        return model.getRejectResponse(list, user);
    }

    public boolean hasMessage(List<FriendUser> list) {
        return model.hasMessage(list);
    }

    /**
     * A thin wrapper over MapUtil's Glide helper that loads path into imageView as a circle icon.
     */
    public void setFriendUserIcon(Fragment fragment, ImageView imageView, String path, boolean useDefCircleBg) {
        MapUtil.glideDisplayCircleIcon(fragment, path, imageView, useDefCircleBg);
    }

    /**
     * Dismisses and drops any earlier dialog before building a new one, so at most one is kept
     * here. If the factory returns null, nothing is shown.
     */
    public void showImUserDialog(@NonNull FriendUser user) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = VirtualDialogFactory.createMapDialog(TalkieUserDialog.class);
        if (dialog != null) {
            dialog.setOnActionListener(new TalkieUserDialog.OnActionListener() {
                // Sends the user's id as f_user_id. On success, onAgreeSuccess runs on the UI
                // thread. On failure, the model logs the message and shows it as a toast without
                // switching threads here.
                @Override
                public void onAgreeClick() {
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        PassFriendRequest request = new PassFriendRequest();
                        request.setF_user_id(user.getId());

                        PassFriend api = new PassFriend();
                        api.setBody(request);
                        api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<PassFriendResponse>() {

                            @Override
                            public void onSuccess(PassFriendResponse response, String message) {
                                model.responseSuccess("MyFriendPresenter", api, message);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.onAgreeSuccess(user);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable error, String message) {
                                model.responseFailure("MyFriendPresenter", api, message);
                                model.toastFriendFailure(message);
                            }
                        });
                        api.post();
                    }
                }

                // Works like accept, but the id goes in to_user_id and the listener is typed with
                // PassFriendResponse. Success ends in onRejectSuccess.
                @Override
                public void onRejectClick() {
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        RefuseFriendRequest request = new RefuseFriendRequest();
                        request.setTo_user_id(user.getId());

                        RefuseFriend api = new RefuseFriend();
                        api.setBody(request);
                        api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<PassFriendResponse>() {

                            @Override
                            public void onSuccess(PassFriendResponse response, String message) {
                                model.responseSuccess("MyFriendPresenter", api, message);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.onRejectSuccess(user);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable error, String message) {
                                model.responseFailure("MyFriendPresenter", api, message);
                                model.toastFriendFailure(message);
                            }
                        });
                        api.post();
                    }
                }

                // Works like accept, using RemoveFriend with f_user_id. Success ends in
                // onDeleteSuccess.
                @Override
                public void onDeleteClick() {
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        RemoveFriendRequest request = new RemoveFriendRequest();
                        request.setF_user_id(user.getId());

                        RemoveFriend api = new RemoveFriend();
                        api.setBody(request);
                        api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<RemoveFriendResponse>() {

                            @Override
                            public void onSuccess(RemoveFriendResponse response, String message) {
                                model.responseSuccess("MyFriendPresenter", api, message);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.onDeleteSuccess(user);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Throwable error, String message) {
                                model.responseFailure("MyFriendPresenter", api, message);
                                model.toastFriendFailure(message);
                            }
                        });
                        api.post();
                    }
                }

                // Hands the view a one-element array holding this user's id. Nothing is sent when
                // offline.
                @Override
                public void onSendPrivateChatClick() {
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        view.onSendPrivateChat(new String[]{user.getId()});
                    }
                }

                // Needs the signed-in user's id from Accounts. When that id is empty, nothing is
                // passed on.
                @Override
                public void onPushGroupClick() {
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        String userId = Accounts.getUserId(activity);
                        if (!TextUtils.isEmpty(userId)) {
                            view.onPushGroup(userId, user.getId());
                        }
                    }
                }
            });
            dialog.show();
        }
    }
}
