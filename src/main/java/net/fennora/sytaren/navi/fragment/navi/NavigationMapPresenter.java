/*
 * Connects the instant-messaging walkie-talkie layer to the navigation map screen by forwarding
 * its events to an INavigationUI. The constructor registers an IM callback with ImDispatcher, and
 * onDestroy unregisters it and drops the Activity, so each presenter must be paired with one
 * onDestroy call. Room events update member counts, user markers, mute state and messages, while
 * resetTalkie pulls the current room and store state to rebuild the UI from scratch. User detail
 * requests from detailUserInfo or the multi-user dialog are answered asynchronously through
 * onUserInfoResp, and the answer reaches the UI only while the map fragment is on top.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.dialog.TalkieMultiUserDialog;
import net.fennora.sytaren.navi.fragment.NavigationMapFragment;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 导航地图的对讲状态与UI回调.
 */
public class NavigationMapPresenter {

    /**
     * Receives every forwarded event; it is set once in the constructor.
     */
    @NonNull
    private INavigationUI ui;

    /**
     * Becomes null after onDestroy, and the public methods return early when it is null.
     */
    @Nullable
    private Activity activity;

    /**
     * Stays registered with ImDispatcher from construction until onDestroy; each handler
     * translates one IM event into INavigationUI calls.
     */
    @NonNull
    private SafeImCallback callback = new SafeImCallback() {


        @Override
        public void onGMuteResp(@NonNull IResult result) {
            // The dialog is dismissed whether or not the request succeeded.
            SytarenDialogUtil.dismiss();
            if (result.isOk()) {
                // The second argument is true for server responses and false when resetTalkie
                // restores the stored state.
                ui.onUpdateGMute(true, true);
            }
        }

        @Override
        public void onGUnmuteResp(@NonNull IResult result) {
            SytarenDialogUtil.dismiss();
            if (result.isOk()) {
                ui.onUpdateGMute(false, true);
                // The Activity is needed to format the speaking message, so nothing more happens
                // once the presenter is destroyed.
                if (activity == null) {
                    return;
                }
                IStore store = ImDispatcher.get().getStore();
                // The current speaker is announced only when the store reports microphone state 0.
                if (store != null && store.getMicrophoneState() == 0) {
                    IUser user = store.getSpeakingUser();
                    if (user != null) {
                        // Falls back to the user id when the alias is empty, so an alias of ""
                        // with id "u7" shows "u7".
                        String name = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
                        ui.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user, String.format(activity.getString(R.string.on_user_start_speak), name)));
                    }
                }
            }
        }

        @Override
        public void onLeaveRoom(@NonNull IResult result, @NonNull String fromRoomId, String toRoomId) {
            // A leave whose source and target room are the same is reported as going offline
            // abnormally; a null toRoomId never matches.
            if (result.isOk() && fromRoomId.equals(toRoomId)) {
                ui.onSelfOffline(true);
            }
        }

        @Override
        public void onLocation(@Nullable final IUser user, String roomId, final double lat, final double lon) {
            // The coordinates are not used here; the marker update takes only the user, and a null
            // user is ignored.
            if (user != null) {
                ui.onUpdateRoomUserMarker(user);
            }
        }

        @Override
        public void onMemberCloseLocationShare(IUser user) {
            ui.onRemoveRoomUserMarker(user);
        }

        @Override
        public void onMemberJoined(@Nullable IUser user, int onlineCount, int size, IRoom room) {
            // The count is refreshed before the null check, so it updates even when no user is
            // supplied.
            refreshRoomMemberCount(room);
            if (user == null) {
                return;
            }
            String name = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
            ui.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_ONLINE, user,
                    String.format(activity.getString(R.string.member_online), name)));
            ui.onAddRoomUserMarker(user);
        }

        @Override
        public void onMemberLeft(IUser user, int onlineCount, int size, IRoom room) {
            // Leaving and going offline are handled identically: count refresh plus marker
            // removal, with no message.
            refreshRoomMemberCount(room);
            ui.onRemoveRoomUserMarker(user);
        }

        @Override
        public void onMemberOffline(IUser user, int onlineCount, int size, IRoom room) {
            refreshRoomMemberCount(room);
            ui.onRemoveRoomUserMarker(user);
        }

        @Override
        public void onMemberOnline(@Nullable IUser user, int onlineCount, int size, IRoom room) {
            refreshRoomMemberCount(room);
            if (user == null) {
                return;
            }
            String name = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
            ui.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_ONLINE, user,
                    String.format(activity.getString(R.string.member_online), name)));
            ui.onAddRoomUserMarker(user);
        }

        @Override
        public void onMemberOpenLocationShare(IUser user) {
            ui.onAddRoomUserMarker(user);
        }

        @Override
        public void onRoomAroundResp(@NonNull IResult result, IRoomAroundInfo data) {
            // On failure the data is not forwarded; the UI only gets an error signal.
            if (result.isOk()) {
                ui.onRoomAroundResp(data);
            } else {
                ui.onRoomAroundRespError();
            }
        }

        @Override
        public void onRoomNameChanged(IResult result, IRoom room, String fullName, IUser user) {
            // The UI shows the fullName argument, not a name read from the room.
            ui.onUpdateRoomName(fullName);
        }

        @Override
        public void onRoomUserListResp(IResult result, List<IUser> users, Pagination page) {
            // The base class handling runs first, and the UI is notified only on success.
            super.onRoomUserListResp(result, users, page);
            if (result.isOk()) {
                ui.onUserListResp();
            }
        }

        @Override
        public void onSelfCloseLocationShare(@NonNull IResult result, String roomId) {
            if (result.isOk()) {
                // Closing and opening location sharing both report through the same UI method with
                // the room id.
                ui.onSelfLocationShareChanged(roomId);
            }
        }

        @Override
        public void onSelfKickedNtf() {
            ui.onSelfKickedNtf();
        }

        @Override
        public void onSelfOffline(IResult result, boolean isAbnormal) {
            ui.onSelfOffline(isAbnormal);
        }

        @Override
        public void onSelfOnline(IResult result, IRoom room, int onlineCount) {
            ui.onSelfOnline(onlineCount);
        }

        @Override
        public void onSelfOpenLocationShare(@NonNull IResult result, String roomId) {
            if (result.isOk()) {
                ui.onSelfLocationShareChanged(roomId);
            }
        }

        @Override
        public void onUserInfoResp(@NonNull IResult result, IUser user) {
            // Responses that arrive while another fragment is on top are dropped.
            if (result.isOk() && ActivityBridge.getImpl().getTopFragment() instanceof NavigationMapFragment) {
                ui.onUserInfoResp(user);
            }
        }
    };

    /**
     * Registration happens here, so a presenter that is never destroyed stays registered.
     */
    public NavigationMapPresenter(Activity activity, @NonNull INavigationUI ui) {
        this.activity = activity;
        this.ui = ui;
        ImDispatcher.get().registeImCallback(this.callback);
    }

    /**
     * A null room leaves the displayed count unchanged.
     */
    private void refreshRoomMemberCount(IRoom room) {
        if (room != null) {
            ui.onUpdateRoomMember(room.getFormatMemberSize());
        }
    }

    /**
     * 请求选定用户的详细信息.
     *
     * @param user 选定的用户
     */
    public void detailUserInfo(@Nullable final IUser user) {
        // The request is skipped with no Activity or when the network check fails.
        if (activity == null || !GeneralUtil.isNetworkConnectToast(activity)) {
            return;
        }
        IRoom room = ImDispatcher.get().getCurrentRoom();
        // A null user gets the same not-in-room toast as a missing room.
        if (room == null || user == null) {
            CToast.show(R.string.im_not_in_the_room);
            return;
        }
        // The result comes back later through onUserInfoResp on the registered callback.
        ImDispatcher.get().userInfo(user.getId(), room.getId());
    }

    /**
     * 注销回调并释放Activity引用.
     */
    public void onDestroy() {
        // Unregistering first stops new events before the Activity reference is cleared.
        ImDispatcher.get().unRegisteImCallback(callback);
        this.activity = null;
    }

    /**
     * 重置对讲内容.
     * 获取当前的数据..
     */
    public void resetTalkie() {
        if (activity == null) {
            return;
        }
        // The login check comes before the room check, so a logged-out user sees onNoLogin even if
        // a room is cached.
        if (!SpUtil.isOnLogin(activity)) {
            ui.onNoLogin();
            return;
        }
        IRoom room = ImDispatcher.get().getCurrentRoom();
        // A music room is treated the same as being in no room.
        if (room == null || room.isMusic()) {
            ui.onNoInRoom();
            return;
        }
        //获取当前聊天室内容信息.
        ui.onJoinRoom();
        String name = room.getName();
        String id = room.getId();
        // An empty room name falls back to the id, so name "" and id "r1" shows "r1".
        ui.onUpdateRoomName((TextUtils.isEmpty(name) ? id : name));
        ui.onUpdateRoomMember(room.getFormatMemberSize());
        ui.onUpdateRoomId(room.getId());
        //更新禁言状态以及当前讲话的用户.
        IStore store = ImDispatcher.get().getStore();
        if (store != null) {
            // false marks this as a restored state rather than a server response.
            ui.onUpdateGMute(store.isGMute(), false);
            IUser user = store.getSpeakingUser();

            // The speaker is shown only when it is someone else; this message has no formatted
            // text, unlike the unmute path.
            if (user != null && !user.isSelf()) {
                L.e("IUser", "user:" + user.toString());
                ui.onUpdateRoomMessage(new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user));
            }
        }
    }

    /**
     * 单个用户直接显示信息,多个用户弹出选择对话框.
     *
     * @param users 选中的用户
     */
    public void showMultiUserDialog(@NonNull List<IUser> users) {
        // Only exactly one user skips the dialog; an empty list goes to the dialog branch.
        if (users.size() == 1) {
            detailUserInfo(users.get(0));
            return;
        }
        // If the factory returns null, nothing is shown.
        TalkieMultiUserDialog dialog = VirtualDialogFactory.createMapDialog(TalkieMultiUserDialog.class);
        if (dialog != null) {
            dialog.setUsers(users);
            dialog.setOnActionListener(new TalkieMultiUserDialog.OnActionListener() {
                @Override
                public void onItemClick(IUser user) {
                    // Selection reuses detailUserInfo, so the same network and room checks apply.
                    detailUserInfo(user);
                }
            });
            dialog.show();
        }
    }

    public void showTalkieUserDialog(IUser user) {
        // Posts event code 1001 with the user on the default EventBus; whatever subscribes handles
        // the display.
        EventCenter eventCenter = new EventCenter(1001, user);
        EventBus.getDefault().post(eventCenter);
    }
}
