/*
 * Drives the group settings screen. init stores the room id and origin, registers a dispatcher
 * callback and loads the room, either from the dispatcher's current room or by a room detail
 * request. Room events come back through the callback, which drops most events for other rooms and
 * writes state into the view through bindRoom and updateNotice. Click handlers open fragments with
 * argument bundles, show dialogs or send dispatcher requests. The member dialog sends friend
 * requests over HTTP and reports success to the view on the UI thread. Each init should be paired
 * with onViewDestroy so the callback is unregistered.
 */
package net.fennora.sytaren.im.presenter;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.MapSwitchManager;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.StandardNoTitleDialog;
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
import net.fennora.sytaren.common.httpapi.response.RemoveFriendResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.constants.BeInvitedStatus;
import net.fennora.sytaren.im.fragment.CreateComplaintFragment;
import net.fennora.sytaren.im.fragment.EditRoomSettingNameFragment;
import net.fennora.sytaren.im.fragment.ImInviteFriendFragment;
import net.fennora.sytaren.im.fragment.ImNoticeFragment;
import net.fennora.sytaren.im.fragment.MemberManageFragment;
import net.fennora.sytaren.im.fragment.SelectGroupFragment;
import net.fennora.sytaren.im.model.ImBaseModel;
import net.fennora.sytaren.im.model.ImSettingModel;
import net.fennora.sytaren.im.utils.ImNoticeRemindUtil;
import net.fennora.sytaren.im.view.i.ImSettingView;
import net.fennora.sytaren.navi.dialog.TalkieShareDialog;
import net.fennora.sytaren.navi.dialog.TalkieUserDialog;
import net.fennora.sytaren.navi.presenter.NaviDataManager;
import net.fennora.sytaren.navi.utils.MapUtil;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

/**
 * Per-screen state. init sets roomId and origin, bindRoom sets room, destName and destLocation,
 * updateNotice sets noticeTimeRecord, and the member dialog sets pendingUserId. Until bindRoom
 * runs, room stays null and handlers that depend on it do nothing or leave parts out.
 */
public class ImSettingPresenter {
    //im基础业务model
    private ImSettingModel model;
    //当前view
    private ImSettingView view;
    //当前room
    @Nullable
    private IRoom room;
    //当前查看组的roomId
    private String roomId;
    //当前所在activity
    private BaseActivity activity;
    /**
     * Holds the member dialog that is showing, if any. showSingleUserDialog dismisses it before it
     * makes a new one, so only one is held at a time.
     */
    @Nullable
    private TalkieUserDialog userDialog;
    /**
     * Copied from the room in bindRoom and handed to the map picker in onDestinationClick,
     * together with destLocation.
     */
    private String destName;
    private String destLocation;
    /**
     * Set when push-to-group is clicked and read when the invitable room list arrives, so the
     * group picker knows which user to invite.
     */
    private String pendingUserId;
    /**
     * The bound room's notice update time as text. For example, an update time of 200 becomes
     * "200". onNoticeClick saves it as the last seen time.
     */
    private String noticeTimeRecord;
    //需要求哪个页面
    private String origin;
    @Nullable
    private SafeImCallback imCallback = new SafeImCallback() {

        @Override
        public void onActiveRankingResp(@NonNull IResult result, List<IUser> topList) {
            if (result.isOk()) {
            } else {
            }
        }

        @Override
        public void onCanInviteRoomListResp(@NonNull IResult result, String resultString, @Nullable List<IRoomSnapshot> data) {
            if (result.isOk()) {
                BaseFragment currentFragment = ActivityBridge.getImpl().getTopFragment();
                if (currentFragment == null || !"ImSettingFragment".equals(currentFragment.getClass().getSimpleName())) {
                    return;
                }
                // A null or empty list shows a hint toast instead of opening a picker with nothing
                // to pick.
                if (data != null && !data.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", pendingUserId);
                    // This cast needs data to be an ArrayList of Parcelable rooms; any other List
                    // type fails at runtime.
                    bundle.putParcelableArrayList("rooms", (ArrayList<? extends Parcelable>) data);
                    ActivityBridge.getImpl().addFragment(new SelectGroupFragment(), bundle);
                } else {
                    ImBaseModel.toastHintText(R.string.no_has_select_group);
                }
            } else {
                L.p("ImSettingPresenter", "onCanInviteRoomListResp result:" + result);
            }
        }

        @Override
        public void onChangeRoomDestinationFinish(@NonNull IResult result) {
            if (result.isOk()) {
                IRoom room2 = ImDispatcher.get().getCurrentRoom();
                bindRoom(room2);
            }
        }

        @Override
        public void onChangeRoomNameResp(@NonNull IResult result, String roomId, String roomName) {
            // Name changes for other rooms are ignored, so the title of this page is not
            // overwritten.
            if (result.isOk() && TextUtils.equals(roomId, ImSettingPresenter.this.roomId)) {
                view.onChangeRoomNameFinish(roomName);
            }
        }

        @Override
        public void onKickUserResp(@NonNull IResult result, String userId, String roomId, IRoom room) {
            if (result.isOk()) {
            } else {
            }
        }

        @Override
        public void onLeaveRoom(@NonNull IResult result, String roomId, String userId) {
            if (result.isOk()) {
                view.onLeaveRoomFinish();
            } else {
            }
        }

        @Override
        public void onMemberKickedBcst(@Nullable IUser user, int roomId, int size) {
            if (user != null) {
                view.onMemberKicked(user);
            }
        }

        @Override
        public void onParseNoticeFromRoomDetail(@NonNull IResult result, @Nullable IRoom room) {
            // Applies a notice parsed from room detail only when it belongs to the room this page
            // shows.
            if (result.isOk() && room != null) {
                if (!roomId.equals(room.getId())) {
                    return;
                }
                updateNotice(room);
            } else {
            }
        }

        @Override
        public void onRoomInfo(@NonNull IResult result, @Nullable IRoom room, boolean isTop) {
            if (room != null && TextUtils.equals(room.getId(), roomId)) {
                if (result.isOk()) {
                    if (!isTop) {
                        bindRoom(room);
                        view.onGetRoomDetailSuccess(origin);
                    }
                } else {
                    view.onGetRoomDetailFailure();
                }
            }
        }

        @Override
        public void onRoomUserListResp(@NonNull IResult result, List<IUser> users, Pagination page) {
            if (result.isOk()) {
            } else {
            }
        }

        @Override
        public void onSelfCloseLocationShare(@NonNull IResult result, String roomId) {
            // The switch follows the confirmed result and not the click, so a failed request
            // leaves it as it was.
            if (result.isOk()) {
                view.setLocationShare(false);
            } else {
            }
        }

        @Override
        public void onSelfKickedNtf() {
            // Forwarded without checking a room id.
            view.onSelfKick();
        }

        @Override
        public void onSelfOffline(IResult result, boolean isSelfOffline) {
            // A successful self-offline result is handled like leaving the room.
            if (result.isOk()) {
                view.onLeaveRoomFinish();
            }
        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult result, String roomId) {
            if (result.isOk()) {
                view.setLocationShare(true);
            } else {
            }
        }

        @Override
        public void onSetAliasNameResp(@NonNull IResult result, String userId, String roomId) {
            if (result.isOk() && TextUtils.equals(userId, ImSettingPresenter.this.roomId)) {
                view.onChangeNickNameFinish(roomId);
            }
        }

        @Override
        public void onSetNoticeResp(@NonNull IResult result, String roomId, String content, int updateTime) {
            // Shows the content that was just set. The roomId argument is not compared here.
            if (result.isOk()) {
                view.setNoticeContent(content);
            } else {
            }
        }

        @Override
        public void onUserInfoResp(@NonNull IResult result, @NonNull final IUser user) {
            // Reply to the request made in onMemberClick. It uses the same top-fragment check as
            // the room list reply, then opens the member dialog.
            if (result.isOk()) {
                BaseFragment currentFragment = ActivityBridge.getImpl().getTopFragment();
                if (currentFragment == null || !"ImSettingFragment".equals(currentFragment.getClass().getSimpleName())) {
                    return;
                }
                showSingleUserDialog(user);
            }
        }
    };

    /**
     * Makes its own model. The callback is not registered until init, so no events arrive before
     * then.
     */
    public ImSettingPresenter(BaseActivity activity, ImSettingView imSettingView) {
        this.activity = activity;
        this.view = imSettingView;
        this.model = new ImSettingModel();
    }

    /**
     * Opens the complaint page with the given user name as its title.
     */
    public void addComplaintPage(String userName) {
        CreateComplaintFragment createComplaintFragment = new CreateComplaintFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", userName);
        createComplaintFragment.setArguments(bundle);
        ActivityBridge.getImpl().addFragment(createComplaintFragment);
    }

    /**
     * 进入管理成员页面
     */
    public void addMemberManagePage(String roomName) {
        MemberManageFragment memberManageFragment = new MemberManageFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("room", room);
        bundle.putString("title", roomName);
        memberManageFragment.setArguments(bundle);
        ActivityBridge.getImpl().addFragment(memberManageFragment);
    }

    /**
     * Reads the permission from the dispatcher's current room, not from the room field. Returns
     * false when there is no room or no permission.
     */
    public boolean allowEditNotice() {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            Permission permission = room.getPermission();
            if (permission != null) {
                return permission.allowEidtNotice();
            }
        }
        return false;
    }

    public void editNickName(String value) {
        // Type 1 tells the edit page to change the user's own nickname.
        openEditNameFragment(value, 1);
    }

    public void editRoomName(String value) {
        // Type 0 tells the edit page to change the room name.
        openEditNameFragment(value, 0);
    }

    @NonNull
    public List<IUser> getAgreeResponse(@NonNull List<IUser> beInvitedUsers, @NonNull IUser user) {
        return model.getAgreeResponse(beInvitedUsers, user);
    }

    @NonNull
    public List<IUser> getDeleteResponse(@NonNull List<IUser> beInvitedUsers, @NonNull IUser user) {
        return model.getDeleteResponse(beInvitedUsers, user);
    }

    @NonNull
    public List<IUser> getInviteUsersResponse(@NonNull List<IUser> beInvitedUsers, @NonNull IRoom room) {
        return model.getInviteUsersResponse(beInvitedUsers, room);
    }

    @Nullable
    public List<IUser> getKickUserResult(List<IUser> oldUsers, String info) {
        return model.getKickUserResult(oldUsers, info);
    }

    @NonNull
    public List<IUser> getRefuseResponse(@NonNull List<IUser> beInvitedUsers, @NonNull IUser user) {
        return model.getRefuseResponse(beInvitedUsers, user);
    }

    @NonNull
    public List<IUser> getRequestAddResponse(@NonNull List<IUser> beInvitedUsers, @NonNull IUser user) {
        return model.getRequestAddResponse(beInvitedUsers, user);
    }

    /**
     * Order matters here. roomId and origin must be set before the callback is registered, because
     * the callback filters on roomId. The callback must be registered before loadRoom, so the
     * detail response that loadRoom asks for reaches onRoomInfo.
     */
    public void init(String roomId, String origin) {
        this.roomId = roomId;
        this.origin = origin;
        ImDispatcher.get().registeImCallback(imCallback);
        loadRoom();
    }

    /**
     * Returns true only when the own user is known and has a different id. Before a room is bound,
     * or if the room has no self, it returns false.
     */
    public boolean isNoSelf(@NonNull IUser user) {
        IUser iUser = null;
        if (room != null) {
            iUser = room.getSelf();
        }
        return iUser != null && !iUser.getId().equals(user.getId());
    }

    /**
     * With edit permission, it opens the map picker with the room id and the cached destination,
     * unless navigation is running. Without permission it shows a toast that depends on whether a
     * destination is set. A null room falls through to the else branch and returns without any
     * message.
     */
    public void onDestinationClick() {
        if (room != null && room.getPermission() != null && room.getPermission().allowEditRoomDestination()) {
            //当前正在导航中，则不允许修改组目的地
            if (!NaviDataManager.isOnNavigation()) {
                MapSwitchManager.get().toMapClickSelect(8, roomId, destName, destLocation);
            } else {
                CToast.show(R.string.dest_connot_set_in_navi);
            }
        } else {
            if (room == null) {
                return;
            }
            if (TextUtils.isEmpty(room.getDestName())) {
                CToast.show(R.string.dest_not_set);
            } else {
                CToast.show(R.string.im_not_allow_edit_group_addr2);
            }
        }
    }

    /**
     * Leaves the room only after the user confirms and the network check passes. The result comes
     * back in onLeaveRoom. If the factory returns no dialog, nothing is shown.
     */
    public void onExitRoomClick() {
        StandardNoTitleDialog dialog = VirtualDialogFactory.create(StandardNoTitleDialog.class);
        if (dialog != null) {
            dialog.setContent(activity.getString(R.string.is_sure_exit_group));
            dialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        ImDispatcher.get().leaveRoom(roomId);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the current members to the invite page so it can tell them apart from other friends.
     * The same ArrayList cast precondition applies to friends.
     */
    public void onInviteFriendClick(List<IUser> friends) {
        if (GeneralUtil.isNetworkConnectToast(activity)) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putParcelableArrayList("members", (ArrayList<? extends Parcelable>) friends);
            ActivityBridge.getImpl().addFragment(new ImInviteFriendFragment(), bundle);
        }
    }

    /**
     * isLocationSharing is the current state, so the request asks for the opposite. The view
     * switch changes only in the matching callbacks.
     */
    public void onLocationShareClick(boolean isLocationSharing) {
        if (GeneralUtil.isNetworkConnectToast(activity)) {
            if (isLocationSharing) {
                ImDispatcher.get().closeLocationSharing(roomId);
            } else {
                ImDispatcher.get().openLocationSharing(roomId);
            }
        }
    }

    /**
     * Only sends the request. The dialog opens later, in onUserInfoResp.
     */
    public void onMemberClick(@NonNull IUser user) {
        ImDispatcher.get().userInfo(user.getId(), roomId);
    }

    /**
     * self and notice are added to the bundle only when a room is bound. The notice is marked as
     * read by saving noticeTimeRecord and clearing the red dot. This is skipped if updateNotice
     * has not run, because the record is still empty.
     */
    public void onNoticeClick() {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        if (room != null) {
            bundle.putParcelable("self", room.getSelf());
            bundle.putString("notice", room.getNoticeContent());
        }
        ActivityBridge.getImpl().addFragment(new ImNoticeFragment(), bundle);
        if (!TextUtils.isEmpty(noticeTimeRecord)) {
            ImNoticeRemindUtil.UpdateNoticeTimeRecord(activity, roomId, noticeTimeRecord);
            view.setNoticeRemindStatus(false);
        }
    }

    public void onShareClick() {
        // If the factory returns no dialog, nothing happens. Otherwise the dialog is tied to this
        // room and one share option is hidden before it shows.
        TalkieShareDialog shareDialog = VirtualDialogFactory.createMapDialog(TalkieShareDialog.class);
        if (shareDialog != null) {
            shareDialog.setRoomId(roomId);
            shareDialog.hideFennoraShare();
            shareDialog.show();
        }
    }

    public void onViewDestroy() {
        // Must be called when the view is torn down, or the dispatcher keeps calling into a view
        // that is gone.
        ImDispatcher.get().unRegisteImCallback(imCallback);
    }

    /**
     * 加载房间详情
     */
    private void loadRoom() {
        // If the dispatcher's current room is this room, it is bound at once with no request.
        // Otherwise the view shows failure when there is no network, or shows loading and requests
        // room detail, which is answered in onRoomInfo. The settings type comes from whatever room
        // is current.
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        if (currentRoom != null) {
            view.setSettingType(currentRoom.isPrivateRoom());
        }
        //在主页已进入当前组
        if (currentRoom != null && currentRoom.getId().equals(roomId)) {
            bindRoom(currentRoom);
        } else {
            //当前网络状态为断网
            if (!NetUtils.isOpenNetWork(activity)) {
                view.onGetRoomDetailFailure();
            } else {  //获取组详情的网络请求
                view.onStartGetRoomDetail();
                ImDispatcher.get().roomDetail(roomId);
            }
        }
    }

    /**
     * 打开修改名称界面
     *
     * @param type    0 修改房间名
     *                1 修改自己的昵称
     */
    private void openEditNameFragment(String content, int type) {
        // The edit page gets the room id, the type code and the current text, which it shows
        // before editing.
        EditRoomSettingNameFragment fragment = new EditRoomSettingNameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putInt("type", type);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        ActivityBridge.getImpl().addFragment(fragment);
    }

    /**
     * Decides the red dot. With content "hi" and no saved record, isShow is true. With a saved
     * "100" and an update time of 200, noticeTimeRecord is "200", which differs, so isUpdate is
     * true. With a saved "200" both are false. The owner never sees the dot.
     */
    private void updateNotice(@NonNull IRoom room) {
        //本地保存房间通知最新变更时间
        String recordTime = ImNoticeRemindUtil.getNoticeTimeRecord(activity, room.getId());
        // Turned into a string so it can be compared as text with the saved record, and saved
        // later by onNoticeClick.
        this.noticeTimeRecord = room.getNoticeUpdateTime() + "";
        String noticeContent = room.getNoticeContent();
        //新接收通知红点
        boolean isShow = !TextUtils.isEmpty(noticeContent) && TextUtils.isEmpty(recordTime);
        //更新通知红点
        boolean isUpdate = !TextUtils.isEmpty(recordTime) && !TextUtils.equals(noticeTimeRecord, recordTime);
        boolean isRoomOwnwer = room.getSelf() != null && room.getSelf().isOwner();
        if ((isShow || isUpdate) && !isRoomOwnwer) {
            view.setNoticeRemindStatus(true);
        } else {
            view.setNoticeRemindStatus(false);
        }
        // An empty notice shows placeholder text, with one version for the owner and another for
        // everyone else.
        if (TextUtils.isEmpty(noticeContent)) {
            //如果当前用户是群主，显示群主的无公告提示
            if (isRoomOwnwer) {
                view.setNoticeContent(activity.getString(R.string.im_group_no_notice_self));
            } else {
                view.setNoticeContent(activity.getString(R.string.im_group_no_notice));
            }
        } else {
            view.setNoticeContent(noticeContent);
        }
    }

    /**
     * 刷新组详情上的信息
     */
    private void bindRoom(@Nullable IRoom room) {
        // A null room is ignored, so a failed lookup keeps what was shown before. The room field
        // is set before any view update, so later click handlers see this room.
        if (room == null) {
            return;
        }
        this.room = room;
        updateNotice(room);
        Permission permission = room.getPermission();
        IUser iUser = room.getSelf();
        String roomName = room.getName();
        //设置房间名称
        if (permission != null && permission.allowEditRoomName()) {
            // When the name is empty, the placeholder text depends on whether editing is allowed.
            // The enabled state follows the same permission.
            view.setRoomName(TextUtils.isEmpty(roomName) ? activity.getString(R.string.im_click_can_edit_group_name) : roomName);
            view.setRoomNameEnabled(true);
        } else {
            view.setRoomName(TextUtils.isEmpty(roomName) ? activity.getString(R.string.im_not_allow_edit_group_name) : roomName);
            view.setRoomNameEnabled(false);
        }
        //设置房间号
        view.setRoomId(room.getId());
        //设置成员类型
        view.setRoomType(room.isPublicRoom() ? R.string.active_room_members : R.string.room_member);
        //设置自己的昵称
        view.setNickName(iUser == null ? activity.getString(R.string.im_defalut_user_nick_name) : iUser.getAliasName());
        //设置退出按钮文本
        view.setExitType(false);
        //设置目的地
        this.destName = room.getDestName();
        this.destLocation = room.getDestLocation();
        //是否有权修改目的地
        if (permission != null && permission.allowEditRoomDestination()) {
            view.setDestination(TextUtils.isEmpty(destName) ? activity.getString(R.string.im_click_can_edit_group_address) : destName);
            view.setDestinationEnabled(true);
        } else {
            view.setDestination((TextUtils.isEmpty(destName) ? activity.getString(R.string.im_destination_not_setting) : destName));
            view.setDestinationEnabled(false);
        }
        // The switch comes from the room's own sharing flag. After that, only the location share
        // callbacks change it.
        view.setLocationShare(room.isLocationSharing());
    }

    public void retryClick() {
        // Runs the full load again, including the network check, after a failure.
        loadRoom();
    }

    public void setUserIcon(Fragment fragment, ImageView iv_user_icon, String url, boolean isCanEdit) {
        // Loads the icon through a shared helper that draws it as a circle.
        MapUtil.glideDisplayCircleIcon(fragment, url, iv_user_icon, isCanEdit);
    }

    public void showSingleUserDialog(@NonNull final IUser user) {
        //原来的userDialog不为空的时候，先把userDialog dismiss 掉，因为可能切换界面了
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
        userDialog = VirtualDialogFactory.createMapDialog(TalkieUserDialog.class);
        final Permission permission = room == null ? null : room.getPermission();
        if (userDialog != null) {
            userDialog.setUser(user, true, permission);
            userDialog.setOnActionListener(new TalkieUserDialog.OnActionListener() {
                @Override
                public void onAddClick() {
                    // Sends an add-friend request only when the network check passes. The success
                    // toast and view update are posted with runOnUiThread; the failure handler
                    // calls the model directly.
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        AddFriendRequest request = new AddFriendRequest();
                        request.setF_user_id(user.getId());
                        final AddFriend addFriend = new AddFriend();
                        addFriend.setBody(request);
                        addFriend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<AddFriendResponse>() {
                            @Override
                            public void onFailure(Throwable throwable, String s) {
                                model.responseFailure("ImSettingPresenter", addFriend, s);
                                model.toastFriendFailure(s);
                            }

                            @Override
                            public void onSuccess(AddFriendResponse addFriendResponse, String s) {
                                model.responseSuccess("ImSettingPresenter", addFriend, s);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImBaseModel.toastHintText(R.string.add_friend_success_wait_pass);
                                        view.onRequestAddSuccess(user);
                                    }
                                });
                            }
                        });
                        // Sending happens after the listener is set, so the response always has a
                        // handler.
                        addFriend.post();
                    }
                }

                @Override
                public void onAgreeClick() {
                    // Accepts the user's friend request. It uses AddFriendResponse as its response
                    // type and follows the same success and failure path as onAddClick.
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        PassFriendRequest request = new PassFriendRequest();
                        request.setF_user_id(user.getId());
                        final PassFriend passFriend = new PassFriend();
                        passFriend.setBody(request);
                        passFriend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<AddFriendResponse>() {
                            @Override
                            public void onFailure(Throwable throwable, String s) {
                                model.responseFailure("ImSettingPresenter", passFriend, s);
                                model.toastFriendFailure(s);
                            }

                            @Override
                            public void onSuccess(AddFriendResponse passFriendResponse, String s) {
                                model.responseSuccess("ImSettingPresenter", passFriend, s);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImBaseModel.toastHintText(R.string.add_friend_success);
                                        view.onAgreeSuccess(user);
                                    }
                                });
                            }
                        });
                        passFriend.post();
                    }
                }

                @Override
                public void onDeleteClick() {
                    // Removes the user as a friend. On success, the toast and onDeleteSuccess run
                    // on the UI thread.
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        RemoveFriendRequest request = new RemoveFriendRequest();
                        request.setF_user_id(user.getId());
                        final RemoveFriend removeFriend = new RemoveFriend();
                        removeFriend.setBody(request);
                        removeFriend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<RemoveFriendResponse>() {
                            @Override
                            public void onFailure(Throwable throwable, String s) {
                                model.responseFailure("ImSettingPresenter", removeFriend, s);
                                model.toastFriendFailure(s);
                            }

                            @Override
                            public void onSuccess(RemoveFriendResponse removeFriendResponse, String s) {
                                model.responseSuccess("ImSettingPresenter", removeFriend, s);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImBaseModel.toastHintText(R.string.delete_friend_success);
                                        view.onDeleteSuccess(user);
                                    }
                                });
                            }
                        });
                        removeFriend.post();
                    }
                }

                @Override
                public void onPushGroupClick() {
                    // Stopped at once when the user has turned off invitations. The own user must
                    // be known; without a bound room the click does nothing. The reply goes to
                    // onCanInviteRoomListResp.
                    if (user.getBeInvitedStatus() == BeInvitedStatus.STATUS_SETTING_CLOSE) {
                        ImBaseModel.toastHintText(R.string.refuse_push_group);
                        return;
                    }

                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        IUser u = room == null ? null : room.getSelf();
                        if (u != null) {
                            //记录id，便于后续判断可邀房间列表回调时，是谁请求的
                            pendingUserId = user.getId();
                            ImDispatcher.get().canInviteRoomList(u.getId(), user.getId());
                        }
                    }
                }

                @Override
                public void onRejectClick() {
                    // Refuses the user's friend request. This request type identifies the user
                    // with setTo_user_id, not setF_user_id.
                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        RefuseFriendRequest request = new RefuseFriendRequest();
                        request.setTo_user_id(user.getId());
                        final RefuseFriend refuseFriend = new RefuseFriend();
                        refuseFriend.setBody(request);
                        refuseFriend.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<AddFriendResponse>() {
                            @Override
                            public void onFailure(Throwable throwable, String s) {
                                model.responseFailure("ImSettingPresenter", refuseFriend, s);
                                model.toastFriendFailure(s);
                            }

                            @Override
                            public void onSuccess(AddFriendResponse refuseFriendResponse, String s) {
                                model.responseSuccess("ImSettingPresenter", refuseFriend, s);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ImBaseModel.toastHintText(R.string.refush_friend_success);
                                        view.onRefuseSuccess(user);
                                    }
                                });
                            }
                        });
                        refuseFriend.post();
                    }
                }

                @Override
                public void onSendPrivateChatClick() {
                    // Blocked by the same invitation setting check. Otherwise it asks the
                    // dispatcher for a room with an empty name and this one user id.
                    if (user.getBeInvitedStatus() == BeInvitedStatus.STATUS_SETTING_CLOSE) {
                        ImBaseModel.toastHintText(R.string.refuse_private_chat);
                        return;
                    }

                    if (GeneralUtil.isNetworkConnectToast(activity)) {
                        ImDispatcher.get().createOfflineRoomWithUsers("", new String[]{user.getId()});
                    }
                }
            });
            // Shown only after the user, permission and listener are set.
            userDialog.show();
        }
    }
}
