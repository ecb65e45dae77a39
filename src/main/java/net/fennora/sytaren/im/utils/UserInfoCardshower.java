/*
 * Shows a user info dialog for a chat user and turns each button in it into an action: inviting to
 * a group, navigating to the user, silencing or unsilencing in the current room, opening a private
 * chat, or a friend request over HTTP. Outcomes and failures are posted as what=2 messages to a
 * main-looper handler, which shows their text as a toast. The userDialog field is state shared by
 * every callback. The two silence paths dismiss the dialog and set the field to null. The handler
 * holds this object only weakly.
 */
package net.fennora.sytaren.im.utils;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.NaviBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.AddFriend;
import net.fennora.sytaren.common.httpapi.api.PassFriend;
import net.fennora.sytaren.common.httpapi.api.RefuseFriend;
import net.fennora.sytaren.common.httpapi.api.RemoveFriend;
import net.fennora.sytaren.common.httpapi.request.AddFriendRequest;
import net.fennora.sytaren.common.httpapi.request.PassFriendRequest;
import net.fennora.sytaren.common.httpapi.request.RefuseFriendRequest;
import net.fennora.sytaren.common.httpapi.request.RemoveFriendRequest;
import net.fennora.sytaren.common.httpapi.response.AddFriendResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.constants.BeInvitedStatus;
import net.fennora.sytaren.im.constants.Relationship;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.dialog.SilenceTimeSelectDialog;
import net.fennora.sytaren.navi.dialog.TalkieUserDialog;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class UserInfoCardshower {

    /**
     * Source of strings, network checks and the stored user id for every callback; showUserDialog
     * does nothing at all when it is null.
     */
    private BaseActivity activity;
    /**
     * Set anew on each showUserDialog call and set to null after the silence paths dismiss it, so
     * a later callback finds null and skips a second dismiss.
     */
    @Nullable
    private TalkieUserDialog userDialog;
    /**
     * Created once per instance and shared by every callback; because it is bound to the main
     * looper, toasts requested from the HTTP listeners run on the main thread, whatever thread
     * those listeners run on.
     */
    private Handler handler = new UserInfoCardshowerHandler(this, Looper.getMainLooper());

    public UserInfoCardshower(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is set up and shown only when the factory returns a dialog. The permission passed
     * in comes from the current room, or is null when there is no current room.
     */
    public void showUserDialog(final IUser user) {
        if (activity != null) {
            userDialog = VirtualDialogFactory.createMapDialog(TalkieUserDialog.class);
            // This changes the caller's user object itself, before the dialog reads it in setUser.
            user.setOnline(true);
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            Permission permission = null;
            if (currentRoom != null) {
                permission = currentRoom.getPermission();
            }
            if (userDialog != null) {
                userDialog.setType(2);
                userDialog.setUser(user, true, permission);
                userDialog.setOnActionListener(new TalkieUserDialog.OnActionListener() {

                    @Override
                    public void onPushGroupClick() {
                        // A user whose invite setting is closed gets a toast and no request;
                        // isNetworkConnectToast is expected to show its own notice when offline,
                        // so that branch posts nothing.
                        if (user.getBeInvitedStatus() == BeInvitedStatus.STATUS_SETTING_CLOSE) {
                            handler.obtainMessage(2, activity.getString(R.string.refuse_push_group)).sendToTarget();
                        } else if (GeneralUtil.isNetworkConnectToast(activity)) {
                            String userId = Accounts.getUserId(activity);
                            // The invite query is skipped when no user id is stored.
                            if (!TextUtils.isEmpty(userId)) {
                                ImDispatcher.get().canInviteRoomList(userId, user.getId());
                            }
                        }
                    }

                    @Override
                    public void onNaviThere() {
                        super.onNaviThere();
                        Location current = NaviBridge.getImpl().getCurrentLocation();
                        // With no current location the navigation cannot start, so a toast is
                        // shown and the method returns before building the destination.
                        if (current == null) {
                            CToast.show(net.fennora.sytaren.ec.R.string.current_location_has_failure);
                            return;
                        }
                        // Only the latitude and longitude are set on this destination; the
                        // provider string is empty and the target comes from the coordinates the
                        // user object carries.
                        Location dis = new Location("");
                        dis.setLatitude(user.getLatitude());
                        dis.setLongitude(user.getLongitude());
                        NaviBridge.getImpl().startNavi(current, dis, "", "click onNaviThere");
                    }

                    @Override
                    public void onSilenceClick() {
                        // The user dialog is closed before the time picker opens. Setting the
                        // field to null keeps the other paths from dismissing it again.
                        if (userDialog != null) {
                            userDialog.dismiss();
                            userDialog = null;
                        }
                        SilenceTimeSelectDialog silenceTimeSelectDialog = VirtualDialogFactory.create(SilenceTimeSelectDialog.class);
                        if (silenceTimeSelectDialog != null) {
                            // This listener runs when a time is picked, which may be later. It
                            // reads the current room at that moment, and if there is no room then
                            // no silence request is sent.
                            silenceTimeSelectDialog.setSelectTimeListener(time -> {
                                if (GeneralUtil.isNetworkConnectToast(activity)) {
                                    IRoom room = ImDispatcher.get().getCurrentRoom();
                                    if (room != null) {
                                        ImDispatcher.get().silenceUser(room.getId(), user.getId(), time);
                                    }
                                }
                            });
                            silenceTimeSelectDialog.show();
                        }
                    }

                    @Override
                    public void onCancelSilenceClick() {
                        if (GeneralUtil.isNetworkConnectToast(activity)) {
                            IRoom room = ImDispatcher.get().getCurrentRoom();
                            if (room != null) {
                                // The dialog is dismissed only after the request is issued. When
                                // the network check fails or there is no current room, the dialog
                                // stays open.
                                ImDispatcher.get().cancelSilenceUser(room.getId(), user.getId(), 0);
                                if (userDialog != null) {
                                    userDialog.dismiss();
                                    userDialog = null;
                                }
                            }
                        }
                    }

                    @Override
                    public void onSendPrivateChatClick() {
                        // Same invite-setting check as the group invite, with its own refusal
                        // text.
                        if (user.getBeInvitedStatus() == BeInvitedStatus.STATUS_SETTING_CLOSE) {
                            handler.obtainMessage(2, activity.getString(R.string.refuse_private_chat)).sendToTarget();
                        } else if (GeneralUtil.isNetworkConnectToast(activity)) {
                            // A one-element array holding only this user's id is the member list
                            // for the new room.
                            String[] otherIds = new String[1];
                            otherIds[0] = user.getId();
                            ImDispatcher.get().createOfflineRoomWithUsers("", otherIds);
                        }
                    }

                    @Override
                    public void onAgreeClick() {
                        // The four friend actions below use NetUtils.isOpenNetWork. It shows
                        // nothing itself, so the else branch posts its own network notice.
                        if (NetUtils.isOpenNetWork(activity)) {
                            // Each friend action follows the same order: build the request with
                            // this user's id, attach it as the body, set the listener, then post.
                            // The listener must be set before post so that it receives the result.
                            final PassFriend friend = new PassFriend();
                            final PassFriendRequest request = new PassFriendRequest();
                            request.setF_user_id(user.getId());
                            friend.setBody(request);
                            friend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<AddFriendResponse>() {

                                @Override
                                public void onFailure(Throwable throwable, String message) {
                                    L.w("CommonEventReceiver", String.format("%s onFailure:%s", friend.getApiName(), message));
                                    // The failure text comes from MapUtil built from the server
                                    // message, not from a fixed string, so the toast can differ
                                    // per error.
                                    handler.obtainMessage(2, MapUtil.getFriendListFailureMessage(activity, message)).sendToTarget();
                                }

                                @Override
                                public void onSuccess(AddFriendResponse addFriendResponse, String rawString) {
                                    L.w("CommonEventReceiver", String.format("%s onSuccess:%s", friend.getApiName(), rawString));
                                    // On success only the in-memory relationship of the shared
                                    // user object changes; here accepting a request makes it
                                    // FRIEND.
                                    user.setRelationship(Relationship.FRIEND);
                                    handler.obtainMessage(2, activity.getString(R.string.add_friend_success)).sendToTarget();
                                }
                            });
                            friend.post();
                        } else {
                            handler.obtainMessage(2, activity.getString(R.string.stander_network_avoid)).sendToTarget();
                        }
                    }

                    @Override
                    public void onRejectClick() {
                        if (NetUtils.isOpenNetWork(activity)) {
                            final RefuseFriend friend = new RefuseFriend();
                            final RefuseFriendRequest request = new RefuseFriendRequest();
                            // The reject request names the user through setTo_user_id, where the
                            // other three requests use setF_user_id.
                            request.setTo_user_id(user.getId());
                            friend.setBody(request);
                            friend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<AddFriendResponse>() {

                                @Override
                                public void onFailure(Throwable throwable, String message) {
                                    L.w("CommonEventReceiver", String.format("%s onFailure:%s", friend.getApiName(), message));
                                    handler.obtainMessage(2, MapUtil.getFriendListFailureMessage(activity, message)).sendToTarget();
                                }

                                @Override
                                public void onSuccess(AddFriendResponse addFriendResponse, String rawString) {
                                    L.w("CommonEventReceiver", String.format("%s onSuccess:%s", friend.getApiName(), rawString));
                                    // After a refusal the relationship goes back to NONE, the same
                                    // value a delete leaves.
                                    user.setRelationship(Relationship.NONE);
                                    handler.obtainMessage(2, activity.getString(R.string.refush_friend_success)).sendToTarget();
                                }
                            });
                            friend.post();
                        } else {
                            handler.obtainMessage(2, activity.getString(R.string.stander_network_avoid)).sendToTarget();
                        }
                    }

                    @Override
                    public void onAddClick() {
                        if (NetUtils.isOpenNetWork(activity)) {
                            final AddFriend friend = new AddFriend();
                            final AddFriendRequest request = new AddFriendRequest();
                            request.setF_user_id(user.getId());
                            friend.setBody(request);
                            friend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<AddFriendResponse>() {

                                @Override
                                public void onFailure(Throwable throwable, String message) {
                                    L.w("CommonEventReceiver", String.format("%s onFailure:%s", friend.getApiName(), message));
                                    handler.obtainMessage(2, MapUtil.getFriendListFailureMessage(activity, message)).sendToTarget();
                                }

                                @Override
                                public void onSuccess(AddFriendResponse addFriendResponse, String rawString) {
                                    L.w("CommonEventReceiver", String.format("%s onSuccess:%s", friend.getApiName(), rawString));
                                    // Adding sets REQUESTING rather than FRIEND, and the success
                                    // text says to wait for the other side to pass the request.
                                    user.setRelationship(Relationship.REQUESTING);
                                    handler.obtainMessage(2, activity.getString(R.string.add_friend_success_wait_pass)).sendToTarget();
                                }
                            });
                            friend.post();
                        } else {
                            handler.obtainMessage(2, activity.getString(R.string.stander_network_avoid)).sendToTarget();
                        }

                    }

                    @Override
                    public void onDeleteClick() {
                        if (NetUtils.isOpenNetWork(activity)) {
                            final RemoveFriend friend = new RemoveFriend();
                            final RemoveFriendRequest request = new RemoveFriendRequest();
                            request.setF_user_id(user.getId());
                            friend.setBody(request);
                            friend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<AddFriendResponse>() {

                                @Override
                                public void onFailure(Throwable throwable, String message) {
                                    L.w("CommonEventReceiver", String.format("%s onFailure:%s", friend.getApiName(), message));
                                    handler.obtainMessage(2, MapUtil.getFriendListFailureMessage(activity, message)).sendToTarget();
                                }

                                @Override
                                public void onSuccess(AddFriendResponse addFriendResponse, String rawString) {
                                    L.w("CommonEventReceiver", String.format("%s onSuccess:%s", friend.getApiName(), rawString));
                                    // Deletion returns the relationship to NONE. No other state in
                                    // this object changes.
                                    user.setRelationship(Relationship.NONE);
                                    handler.obtainMessage(2, activity.getString(R.string.delete_friend_success)).sendToTarget();
                                }
                            });
                            friend.post();
                        } else {
                            handler.obtainMessage(2, activity.getString(R.string.stander_network_avoid)).sendToTarget();
                        }
                    }
                });
                // Listener and user are set before show, so the dialog never appears without its
                // actions attached.
                userDialog.show();
            }
        }
    }

    /**
     * Holds the outer object through a weak reference, so pending toast messages do not keep it
     * alive.
     */
    public static class UserInfoCardshowerHandler extends WeakReferenceHandler<UserInfoCardshower> {
        public UserInfoCardshowerHandler(UserInfoCardshower instance, Looper looper) {
            super(instance, looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The variable holds the shower instance, not an activity. Once that instance has been
            // collected, get returns null and the message is dropped without a toast.
            UserInfoCardshower activity = mWeakReferenceInstance.get();
            if (activity != null) {
                // 0: login required, 1: no group joined, 2: toast the text in obj
                switch (msg.what) {
                    case 0:
                        // Cases 0 and 1 show fixed resource strings. Everything above sends only
                        // what=2.
                        int resId = R.string.please_pre_login;
                        CToast.show(resId);
                        break;
                    case 2:
                        // A what=2 message whose obj is not a String is ignored without a toast.
                        if (msg.obj instanceof String) {
                            CToast.show((String) msg.obj);
                        }
                        break;
                    case 1:
                        resId = R.string.please_join_group;
                        CToast.show(resId);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
