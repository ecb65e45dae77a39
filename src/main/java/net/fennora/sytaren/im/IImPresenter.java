/*
 * Base presenter behind the IImAction binder stub for talk rooms: it builds a Factory for
 * requests, an IStore holding room and member state, and an AutoConnectHandler, and hands all
 * three to subclasses. Socket broadcasts and notifications mostly update the store first and then
 * forward the result to the ImService.ImCallback, so the callback sees state that is already
 * changed. Connectivity is tracked through a registered broadcast receiver and a phone listener,
 * and both can schedule a reconnect through autoConnect. create() sets this tracking up before
 * calling onCreate(), and destroy() tears it down before onDestroy(). Most request and response
 * methods are empty defaults that a subclass overrides.
 */
package net.fennora.sytaren.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.Socket;

import java.util.List;
import java.util.UUID;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.common.inter.IPhoneListener;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.bean.RoomListInfo;
import net.fennora.sytaren.im.bean.UserListInfo;
import net.fennora.sytaren.im.bean.UserSearchInfo;
import net.fennora.sytaren.im.bean.WsConnParams;
import net.fennora.sytaren.im.dao.ReqSpeakErrorReport;
import net.fennora.sytaren.im.protocol.http.response.HttpResponseCallback;
import net.fennora.sytaren.im.protocol.socket.broadcast.parent.SocketBroadcastCallback;
import net.fennora.sytaren.im.protocol.socket.notify.parent.SocketNotifyCallback;
import net.fennora.sytaren.im.protocol.socket.request.parent.ISocketRequestAction;
import net.fennora.sytaren.im.protocol.socket.response.parent.SocketResponseCallback;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LogUtil;

abstract class IImPresenter extends IImAction.Stub implements
        ISocketRequestAction, ISpeakingProcessorCallback,
        SocketBroadcastCallback, SocketNotifyCallback,
        SocketResponseCallback, HttpResponseCallback {
    public static final String TAG = "IM-Presenter";
    public Context mContext;
    /**
     * Registered in create() and set back to null in destroy(), so the pair can run again without
     * registering twice.
     */
    private @Nullable BroadcastReceiver networkReceiver;
    /**
     * Cached by getConnectivityManager(); always read it through that method rather than this
     * field.
     */
    private @Nullable ConnectivityManager connectivityManager;
    public Factory factory;
    public IStore store;
    public ImService.ImCallback mCallback;
    public AutoConnectHandler autoConnect;
    /**
     * Holds the active network's type name, or the sentinel string "NULL" when there is no network
     * or it is unavailable; isNetworkAvailable() and the receiver compare against that sentinel.
     */
    private String networkType;
    public long timestamp;
    /**
     * Starts true in the constructor and is then flipped by onDisconnectNtf() and
     * onReconnectNtf().
     */
    public boolean connected;
    /**
     * Cleared at the start of the final onReqSpeakResp(), whatever the result.
     */
    public boolean reqSpeakPending = false;

    /**
     * Requires mCallback and mContext to be set, which the constructor does. When no connectivity
     * manager can be obtained, no initial network state is reported and no receiver is registered,
     * but onCreate() still runs.
     */
    public void create() {
        PhoneListenerUtils.getInstance(mContext).addPhoneListener(phoneListener);
        if (getConnectivityManager() != null) {
            NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
            // Collapses both "no active network" and "network present but unavailable" into
            // "NULL"; for example, an available network whose type name is WIFI stores "WIFI".
            networkType = activeNetworkInfo == null ? "NULL" : activeNetworkInfo.isAvailable() ? activeNetworkInfo.getTypeName() : "NULL";
            LogUtil.LOG(TAG, "初始化网络状态: " + networkType);
            // Reports -1 for the "NULL" sentinel and 0 for any real network type.
            mCallback.onNetworkState(TextUtils.equals(networkType, "NULL") ? -1 : 0);
            // The null check keeps a second create() without destroy() from registering a second
            // receiver.
            if (networkReceiver == null) {
                networkReceiver = new NetworkReceiver();
                mContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
            }
        }
        onCreate();
    }

    public void destroy() {
        PhoneListenerUtils.getInstance(mContext).removePhoneListener(phoneListener);
        // Only unregisters what create() registered; when registration was skipped, the receiver
        // is still null and nothing is unregistered.
        if (mContext != null && networkReceiver != null) {
            mContext.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        onDestroy();
    }

    /**
     * Only error code -30 is reported; every other code is ignored.
     */
    public void reportReqSpeakError(int errCode) {
        if (errCode == -30) {
            ReqSpeakErrorReport.get().report2Server(mContext, "Client assert: Not in room", getCurrentRoomId());
        }
    }

    /**
     * Only server error code -1002 is reported; it is called at the end of the final
     * onReqSpeakResp().
     */
    public void reportReqSpeakErrorByServer(int errCode) {
        if (errCode == -1002) {
            ReqSpeakErrorReport.get().report2Server(mContext, "Unable to connect to the network", getCurrentRoomId());
        }
    }

    /**
     * Only the end of a call has an effect, scheduling a reconnect through autoConnect; ringing
     * and answering do nothing.
     */
    private IPhoneListener phoneListener = new IPhoneListener() {
        @Override
        public void onPhoneRinging(String s) {

        }

        @Override
        public void onPhoneEnd() {
            autoConnect.scheduleAutoConnect();
        }

        @Override
        public void onPhoneAnswer(String s) {
        }
    };


    /**
     * Field order matters: Factory, IStore and AutoConnectHandler all receive this, and IStore
     * also gets isNewApi(), which works here because instanceof depends only on the runtime class.
     */
    public IImPresenter(@NonNull Context context, ImService.ImCallback mCallback) {
        this.mContext = context;
        this.mCallback = mCallback;
        this.factory = new Factory(this);
        this.store = new IStore(context, this, isNewApi());
        this.autoConnect = new AutoConnectHandler(this);
        this.connected = true;
    }

    public abstract void initialize();

    @Override
    public abstract @Nullable Socket getSocket();

    @Override
    public final Context getContext() {
        return mContext;
    }

    public abstract void startup();

    public abstract void onCreate();

    public abstract void onDestroy();

    @Override
    public void onLogout() {

    }

    @Override
    public @Nullable IRoom getCurrentRoom() {
        return store.getRoom();
    }

    /**
     * Calls getCurrentRoom() through the IImAction interface, so a subclass override is used. A
     * RemoteException is logged, and both that case and having no room give an empty string, never
     * null.
     */
    @Override
    public @NonNull String getCurrentRoomId() {
        IRoom room = null;
        try {
            room = ((IImAction) this).getCurrentRoom();
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        return room == null ? "" : room.getId();
    }

    @Override
    public List<IRoomSnapshot> getAllRooms() {
        return store.getSnapshots();
    }

    /**
     * True only when this object is an ImNewPresenter; the constructor passes the value to IStore.
     */
    @Override
    public boolean isNewApi() {
        return this instanceof ImNewPresenter;
    }

    /**
     * Empty default: unless a subclass overrides one of these methods, the call does nothing and
     * no response hook fires.
     */
    @Override public void registerCallback(IImCallback callback) {}

    @Override public void unregisterCallback(IImCallback callback) {}

    @Override public void _roomDetail(String roomId, IReadyImActionCallback callback) {}

    @Override
    public void refreshRoomDetail(String roomId) {

    }

    @Override public void _roomActiveRanking(String roomId, IReadyImActionCallback callback) {}

    @Override public void onHttpRoomActiveRankingResp(IResult result, String roomId, UserListInfo activeRankingInfo) {}

    @Override public void timerRefreshRoomList(boolean refresh) {}

    @Override public void _roomListNew(IReadyImActionCallback callback) {}

    @Override public void onHttpRoomListNewResp(IResult result, List<IRoom> rooms) {}

    @Override public void _roomList(String userId, IReadyImActionCallback callback) {}

    @Override public void onHttpRoomListResp(IResult result, RoomListInfo info) {}

    @Override public void onRoomListResp(IResult result, List<IRoom> rooms) {}

    @Override public void _roomUserList(String roomId, int sortType, int sortValue, int page, boolean refresh, IReadyImActionCallback callback) {}

    @Override public void onHttpRoomUserListResp(IResult result, String roomId, boolean refresh, UserListInfo userListInfo) {}

    @Override public void _roomLatestActiveUserList(String roomId, IReadyImActionCallback callback) {}

    @Override public void onHttpRoomLatestActiveUserListResp(IResult result, String roomId, int sort, List<IUser> userListInfo) {}

    @Override public void _userInfo(String roomId, String uid, int timestamp, boolean refresh, IReadyImActionCallback callback) {}

    @Override public void onHttpUserInfoResp(IResult result, String roomId, int timestamp, IUser userInfo, boolean refresh) {}

    @Override public void _refreshRoomInfo(String roomId, int timestamp, IReadyImActionCallback callback) {}

    @Override public void onHttpRefreshRoomInfoResp(IResult result, int timestamp, IRoom roomInfo) {}

    @Override public void _canInviteRoomList(String userId, String includeRoomUserId, IReadyImActionCallback callback) {}

    @Override public void onCanInviteRoomListResp(IResult result, String includeRoomUserId, List<IRoomSnapshot> roomList) {}

    @Override public void _setGRefuseToBeInvitedByStranger(IReadyImActionCallback callback) {}

    @Override public void _setGAllowToBeInvitedByStranger(IReadyImActionCallback callback) {}

    @Override public void onSetGAllowToBeInvitedByStrangerResp(IResult result) {}

    @Override public void onSetGRefuseToBeInvitedByStrangerResp(IResult result) {}

    @Override public void _gUnmute(IReadyImActionCallback callback) {}

    @Override public void _unmute(IReadyImActionCallback callback) {}

    @Override public void onHttpUserSettingGMuteResp(IResult result, boolean mute) {}

    @Override public void onGUnMuteResp(IResult result) {}

    @Override public void onUnMuteResp(IResult result) {}

    @Override public void onHttpUserSettingGAllowToBeInvitedByStrangerResp(IResult result, boolean allow) {}

    @Override public void onHttpRoomCanInviteRoomListResp(IResult result, String userId, List<IRoomSnapshot> roomList) {}

    @Override public void onHttpUserCanInviteUserListResp(IResult result, IRoom roomInfo) {}

    @Override public void _userCanInviteUserList(String roomId, String includeUserId, IReadyImActionCallback callback) {}

    @Override public void onGMuteResp(IResult result) {}

    @Override public void _gMute(IReadyImActionCallback callback) {}

    @Override public void _getLayer(String roomId, String uid, IReadyImActionCallback callback) {}

    @Override public void _setLayer(String roomId, String uid, IReadyImActionCallback callback) {}

    @Override public void onSetLayerResp(IResult result) {}

    @Override public void onGetLayerResp(IResult result, int layer) {}

    @Override public void _getPrivileges(String roomId, String includeUserId, IReadyImActionCallback callback) {}

    @Override public void _getBetweenUserPrivileges(String roomId, String userId, String includeUserId, IReadyImActionCallback callback) {}

    @Override public void onCreateOfflineRoomWithUsersResp(IResult result, IRoom roomInfo) {}

    @Override public void _createOfflineRoomWithUsers(String roomName, String[] userIds, IReadyImActionCallback callback) {}

    @Override public void _inviteUsers(String roomId, String[] userIds, IReadyImActionCallback callback) {}

    @Override public void onHttpRoomInviteUsersResp(IResult result, String roomId, String[] userIds, List<String> invitedUserIds, IFailureGroup failureGroup) {}

    @Override public void _createRoomWithUsers(String roomName, String[] userIds, IReadyImActionCallback callback) {}

    @Override public void onCreateRoomWithUsersResp(IResult result, IRoom roomInfo) {}

    @Override public void onInviteUsersResp(IResult result, IRoom roomInfo) {}

    @Override public void _createRoom(String roomName, IReadyImActionCallback callback) {}

    @Override public void _changeRoomName(String roomName, String roomId, IReadyImActionCallback callback) {}

    @Override public void onChangeRoomNameResp(IResult result, String roomId, String roomName) {}

    @Override public void onHttpRoomSetNameResp(IResult result, String roomId, String roomName) {}

    @Override public void _dismissRoom(String roomId, IReadyImActionCallback callback) {}

    @Override public void _joinRoom(String roomId, int timestamp, IReadyImActionCallback callback) {}

    @Override public void _kickUser(String uid, String roomId, IReadyImActionCallback callback) {}

    @Override public void _leaveRoom(String roomId, IReadyImActionCallback callback) {}

    @Override public void onHttpRoomLeaveResp(IResult result, String roomId) {}

    @Override public void _setRoomOwner(String uid, String roomId, IReadyImActionCallback callback) {}

    @Override public void _changeDestination(String roomId, String name, String gpsType, String tipGpsType, IReadyImActionCallback callback) {}

    @Override public void _cancelKickUserSideEffect(String uid, String roomId, IReadyImActionCallback callback) {}

    @Override public void _openLocationSharing(String roomId, IReadyImActionCallback callback) {}

    @Override public void _closeLocationSharing(String roomId, IReadyImActionCallback callback) {}

    @Override public void _removeRoomManager(String roomId, String userId, IReadyImActionCallback callback) {}

    @Override public void _addRoomManager(String roomId, String userId, int type, IReadyImActionCallback callback) {}

    @Override public void _searchUser(String keyword, String roomId, IReadyImActionCallback callback) {}

    @Override public void onSearchUserResp(IResult result, List<IUser> users) {}

    @Override public void onHttpUserSearchResp(IResult result, UserSearchInfo info) {}

    @Override public void _setNotice(String roomId, String content, int type, IReadyImActionCallback callback) {}

    @Override public void _offline(String roomId, IReadyImActionCallback callback) {}

    @Override public void onOfflineResp(IResult result) {}

    @Override @CallSuper public void _text(ITalkieMessage msg) {}

    @Override public void onTextResp(IResult result, ITalkieMessage msg) {}

    @Override @CallSuper public void _pic(ITalkieMessage msg) {}

    @Override public void onHttpPicResp(IResult result, ITalkieMessage msg) {}

    @Override public void onMemberTextBcst(ITalkieMessage msg) {}

    @Override public void onMemberPicBcst(ITalkieMessage msg) {}

    @Override public void _mute(IReadyImActionCallback callback) {}

    @Override public void onMuteResp(IResult result) {}

    /**
     * The store returns the room it changed, or null; nothing is forwarded for an unknown room.
     * The user who made the change is looked up in that room by userId.
     */
    @Override public void onRoomDestinationChangedBcst(String roomId, String name, String gpsType, String tipGpsType, String userId) {
        IRoom roomInfo = store.setDestination(roomId, name, gpsType, tipGpsType);
        if (roomInfo != null) {
            mCallback.onRoomDestinationChanged(IResult.Empty, roomInfo, name, gpsType, tipGpsType, roomInfo.getUser(userId));
        }
    }

    /**
     * Same pattern as the destination change: the rename is forwarded only when the store found
     * the room.
     */
    @Override public void onRoomNameChangedBcst(String roomId, String roomName, String userId) {
        IRoom roomInfo = store.setRoomName(roomId, roomName);
        if (roomInfo != null) {
            mCallback.onRoomNameChanged(IResult.Empty, roomInfo, roomName, roomInfo.getUser(userId));
        }
    }

    @Override public void onMemberStartSpeakBcst(IUser userInfo, String roomId) {}

    @Override public void onStartSpeakBcst(String roomId) {}

    @Override public void onMemberStopSpeak(String userId) {
        LogUtil.LOG(4, TAG, "onUiStopSpeak:{\"userId\":" + userId + "}");
        mCallback.onMemberStopSpeak();
    }

    @Override public void onStopSpeakBcst(String roomId) {}

    @Override public void onSpeakingBcst(String roomId, byte[] data, int encryption, double volume, int level, int freq) {}

    /**
     * Online and joined broadcasts update the store in the same way through memberOnline() and
     * differ only in which callback they fire; each passes the current room after the update.
     */
    @Override public void onMemberOnlineBcst(IUser user, int isOwner, int isManager) {
        store.memberOnline(user, isOwner, isManager);
        mCallback.onMemberOnline(user, isOwner, isManager, store.getRoom());
    }

    /**
     * The store returns the IUser it marked offline, and that object is what the callback
     * receives.
     */
    @Override public void onMemberOfflineBcst(String uid, int isOwner, int isManager) {
        IUser user = store.memberOffline(uid, isOwner, isManager);
        mCallback.onMemberOffline(user, isOwner, isManager, store.getRoom());
    }

    @Override public void onMemberJoinedBcst(IUser user, int isOwner, int isManager) {
        store.memberOnline(user, isOwner, isManager);
        mCallback.onMemberJoined(user, isOwner, isManager, store.getRoom());
    }

    /**
     * Does nothing when the local user id is empty or equals the kicked uid, so this path never
     * removes the local user.
     */
    @Override public void onMemberKickedBcst(String uid, int isOwner, int isManager) {
        String userId = Accounts.getUserId(mContext);
        if (!TextUtils.isEmpty(userId) && !userId.equals(uid)) {
            IUser user = store.handleMemberLeave(uid, isOwner, isManager);
            mCallback.onMemberKickedBcst(user, isOwner, isManager);
        }
    }

    /**
     * Unlike a kick, a leave is applied to the store for any uid, including the local user's.
     */
    @Override public void onMemberLeaveBcst(String uid, int isOwner, int isManager) {
        IUser user = store.handleMemberLeave(uid, isOwner, isManager);
        mCallback.onMemberLeft(user, isOwner, isManager, store.getRoom());
    }

    /**
     * Reflects only the last type recorded by create() or the receiver, not a fresh query of the
     * system.
     */
    public final boolean isNetworkAvailable() {
        return !TextUtils.equals(networkType, "NULL");
    }

    @Override
    @CallSuper
    public void onJoinRoomResp(IResult result, IRoom roomInfo) {
        if (roomInfo != null && roomInfo.isPublicRoom()) {
        }
    }

    @Override
    public void onSetNoticeResp(IResult result, String roomId, String content, int type) {

    }

    @Override
    public void onHttpRoomSetNoticeResp(IResult result, String roomId, int type, String content) {

    }

    /**
     * Updates the notice fields on the room object the store returned by id, then forwards them; a
     * notice for a room the store does not know is dropped.
     */
    @Override
    public void onPublishNoticeBcst(String roomId, String content, int type, long updateTime) {
        IRoom roomInfo = store.getRoomById(roomId);
        if (roomInfo != null) {
            roomInfo.setNoticeContent(content);
            roomInfo.setNoticeType(type);
            roomInfo.setNoticeUpdateTime(updateTime);
            mCallback.onPublishNoticeBcst(roomId, content, type, updateTime);
        }
    }

    @Override
    public void onSetAliasNameResp(IResult result, String aimUid, String aliasName) {

    }

    @Override
    public void onHttpUserRoomSettingAliasNameResp(IResult result, String aimUid, String aliasName) {

    }

    /**
     * The store returns the user whose alias changed, and that user is forwarded as is.
     */
    @Override
    public void onUserAliasNameChangedBcst(String userId, String aliasName) {
        IUser userInfo = store.setUserAliasName(userId, aliasName);
        mCallback.onAliasNameChanged(userInfo);
    }

    @Override
    public void _setAliasName(String uid, String aliasName, IReadyImActionCallback callback) {

    }

    @Override public void onHttpRoomCreateWithUsersResp(IResult result, WsConnParams params, IRoom rooms) {

    }

    @Override
    public void onStopSpeakResp(IResult result) {

    }

    @Override
    public void stopSpeak(int reason, boolean force) {

    }

    @Override
    public void onChangeDestinationResp(IResult result, String roomId, String name, String gpsType, String tipOwner) {

    }


    @Override
    public void onHttpRoomSetDestinationResp(IResult result, String roomId, String name, String gpsType, String tipOwner) {

    }

    @Override
    public void onOnlineResp(IResult result, IRoom roomInfo, boolean isPublicRoom) {

    }

    @Override
    public void _online(String roomId, int timestamp, IReadyImActionCallback callback) {

    }

    @Override public void onHttpRoomJoinResp(IResult result, WsConnParams params, IRoom roomInfo, int timestamp) {}

    @Override public void onHttpRoomCreateOfflineWithUsersResp(IResult result) {}

    @Override
    public void onHttpRoomManagementSetManagerResp(IResult result) {

    }

    @Override
    public void onHttpRoomManagementKickUserResp(IResult result, String roomId, String aimUid) {

    }

    @Override public void onHttpRoomCreateResp(IResult result, WsConnParams params, IRoom roomInfo) {}

    @Override
    public void onKickUserResp(IResult result, String roomId, String aimUid, IRoom roomInfo) {

    }

    /**
     * Acts only when the kick names the current room: it shows a toast, removes the room from the
     * store and then tells the callback. A kick for any other room is ignored.
     */
    @Override
    public void onKickUserNtf(String userId, @NonNull String roomId) {
        IRoom roomInfo = store.getRoom();
        if (roomInfo != null && roomId.equals(roomInfo.getId())) {
            autoConnect.toast(R.string.kick_self);
            store.removeRoom(roomId);
            mCallback.onSelfKickedNtf();
        }
    }

    @Override
    public void onDismissRoomResp(IResult result, String roomId) {

    }

    @Override
    public void onUserMessageNtf(int resultCode, String roomId, int messageType) {

    }

    @Override
    public void onInviteNtf(String roomId) {
        // The room list is fetched again, so the new room appears.
        factory.http.request.room.list.post(factory.http.response.room.list);
    }

    @Override
    public void onRoomUpdateNtf(String roomId) {
        factory.http.request.room.list.post(factory.http.response.room.list);
    }

    @Override
    public void onRoomDisbandBcst(String roomId) {
        // Leaves the room when it was the current one and drops it from the list.
        store.removeRoom(roomId);
        mCallback.onDismissRoom(IResult.Empty, roomId);
    }

    /**
     * Only the store is updated here; unlike onSilenceNtf(), no toast is shown and no callback
     * fires.
     */
    @Override
    public void onSilenceUserBcst(String roomId, String userId, boolean silenced) {
        if (silenced) {
            store.muteMember(userId, roomId);
        } else {
            store.unmuteMember(userId, roomId);
        }
    }

    /**
     * The callback fires even when updateRoomIfMatch() found no matching room, and it receives the
     * broadcast room object, not the stored one.
     */
    @Override
    public void onRoomInfoBcst(IRoom room) {
        store.updateRoomIfMatch(room, 1);
        mCallback.onRefreshRoomInfoResp(IResult.Empty, room);
    }

    /**
     * Marks the link as up; when the store's microphone state equals 2, the callback is asked to
     * prepare to stop speaking.
     */
    @Override
    public void onReconnectNtf() {
        connected = true;
        if (store.getMicrophoneState() == 2) {
            mCallback.onPreStopSpeak();
        }
    }

    @Override public void setLocation(double longitude, double latitude) {}

    @Override public void location(double longitude, double latitude, String address, double accuracy, float speed) {}

    /**
     * Mirror of onReconnectNtf(): the flag goes false and the same microphone-state check applies.
     */
    @Override
    public void onDisconnectNtf(String roomId) {
        connected = false;
        if (store.getMicrophoneState() == 2) {
            mCallback.onPreStopSpeak();
        }
    }

    @Override
    public void onLeaveRoomResp(IResult result, String roomId) {
    }

    @Override
    public void onRoomDetailResp(IResult result, IRoom roomInfo) {

    }

    @Override
    public void onSetRoomOwnerResp(IResult result) {

    }

    @Override
    public void onCloseLocationSharingResp(IResult result, String roomId) {

    }

    @Override
    public void onOpenLocationSharingResp(IResult result, String roomId) {

    }

    @Override
    public void onAddRoomManagerResp(IResult result) {

    }

    @Override
    public void onRemoveRoomManagerResp(IResult result) {

    }

    /**
     * The mute is applied to the store only when roomId matches the current room, but the toast
     * and the callback run in every case, including when there is no room.
     */
    @Override
    public void onSilenceNtf(int resultCode, String userId, String roomId) {
        IRoom roomInfo = store.getRoom();
        if (roomInfo != null) {
            if (roomId != null && roomId.equals(roomInfo.getId())) {
                store.muteMember(userId, roomId);
            }
        }
        autoConnect.toast("你已被禁言");
        mCallback.onSilenceNtf(resultCode, userId, roomId);
    }

    /**
     * Same rule as onSilenceNtf(): the store change is limited to the current room, while the
     * toast and callback always run.
     */
    @Override
    public void onCancelSilenceNtf(int resultCode, String userId, String roomId) {
        IRoom roomInfo = store.getRoom();
        if (roomInfo != null) {
            if (roomId != null && roomId.equals(roomInfo.getId())) {
                store.unmuteMember(userId, roomId);
            }
        }
        autoConnect.toast("你已被取消禁言");
        mCallback.onCancelSilenceNtf(resultCode, userId, roomId);
    }

    @Override
    public void onCancelKickUserSideEffectResp(IResult result) {

    }

    @Override
    public void onCreateRoomResp(IResult result, IRoom rooms) {

    }

    @Override
    public void onReqOwnerSpeakResp(IResult result, int position, int type, int suggestTime) {

    }

    /**
     * Default answer of -1 until a subclass overrides it.
     */
    @Override
    public int reqOwnerSpeak(int position, int type) {
        return -1;
    }

    /**
     * Calls store.startRecording() before telling the callback that speaking was interrupted.
     */
    @Override
    public void onStopSpeakNtf(int resultCode, String roomId, String oldOwner) {
        store.startRecording();
        mCallback.onBreakSpeakingNtf(resultCode, roomId, oldOwner);
    }

    @Override
    public void onReqSpeakResp(IResult result, int timestamp, UUID trackId, int type, int compensateTime) {

    }

    @Override
    public void onHttpUserRoomSettingLocationSharingResp(IResult result, String roomId, boolean locationSharing) {

    }

    /**
     * Forwarded only when a current room exists; the user is looked up in that room by id.
     */
    @Override
    public void onOpenLocationSharingBcst(String userId) {
        IRoom rooms = store.getRoom();
        if (rooms != null) {
            IUser userInfo = rooms.getUser(userId);
            mCallback.onMemberOpenLocationShare(userInfo);
        }
    }

    @Override
    public void onCloseLocationSharingBcst(String userId) {
        IRoom rooms = store.getRoom();
        if (rooms != null) {
            IUser userInfo = rooms.getUser(userId);
            mCallback.onMemberCloseLocationShare(userInfo);
        }
    }

    /**
     * The room records the new position and returns the user it belongs to, which is passed to the
     * callback with the same coordinates.
     */
    @Override
    public void onLocationBcst(String userId, @NonNull String gpsType, double lat, double lon) {
        IRoom rooms = store.getRoom();
        if (rooms != null) {
            IUser userInfo = rooms.setMemberLocation(userId, gpsType, lat, lon);
            mCallback.onLocation(userInfo, gpsType, lat, lon);
        }
    }

    @Override
    public void speaking(byte[] pcmStream, float curVolume, long timestamp, int channelCount, int channelConfig) {

    }


    @Override
    public void onHttpRoomAroundResp(IResult result, IRoomAroundInfo roomAroundInfo) {

    }

    @Override
    public void _roomAround(String userId, float lon, float lat, boolean unlock, String[] strX, float radius, IReadyImActionCallback callback) {

    }

    @Override
    public void onHttpRoomInfoResp(IResult result, int timestamp, boolean unlock, IRoom roomInfo) {

    }

    @Override
    public void _roomInfo(String roomId, int timestamp, boolean unlock, IReadyImActionCallback callback) {

    }

    /**
     * Default answer of -1, the same as reqOwnerSpeak().
     */
    @Override
    public int reqSpeak(int position, int medium) {
        return -1;
    }

    @Override
    public void reqConnect(String roomId, String token) {

    }

    @Override
    public void onReqConnectResp(IResult result) {

    }

    /**
     * Final, so no subclass can change how a speak result reaches the callback. Room-derived
     * values are read only when the result is ok and a current room exists; otherwise the defaults
     * stay: frequency 1, competitive speaking allowed, and empty name and user id.
     */
    public final void onReqSpeakResp(@NonNull IResult result, int reason, int timestamp, int suggestTime) {
        reqSpeakPending = false;
        int voiceFreq = 1;
        boolean allowCompetitiveSpeaking = true;
        String roomName = "", userId = "";
        if (result.isOk()) {
            store.releaseSelfMicrophone();
            IRoom roomInfo = store.getRoom();
            if (roomInfo != null) {
                // An unnamed room shows its id instead, so the name passed on is empty only when
                // no room values were read.
                roomName = TextUtils.isEmpty(roomInfo.getName()) ? roomInfo.getId() : roomInfo.getName();
                // The value passed in the userId slot is the room's formatted member size, as this
                // method builds it.
                userId = roomInfo.getFormatMemberSize();
                voiceFreq = roomInfo.getVoiceFreq();
                Permission permission = roomInfo.getPermission();
                if (permission != null) {
                    // Overrides the default of true only when the room has a Permission object.
                    allowCompetitiveSpeaking = permission.allowAutoDiscardMic();
                }
            }
        }
        // Records a usage event tagged "-Connected" or "-NotConnected" depending on
        // MediaProjectService.isDataReceiving(), for successful and failed results alike.
        MobclickAgent.onAction(NewMotion.GLOBAL_CONNECTED_USE_FUNCTION, "IM" + (MediaProjectService.isDataReceiving() ? "-Connected" : "-NotConnected"));
        // Reasons above 2 are shifted down by 2: reason 3 becomes 1 and 4 becomes 2, while 1 and 2
        // pass through unchanged.
        int type = reason > 2 ? reason - 2 : reason;
        mCallback.onReqSpeakResp(result, type, allowCompetitiveSpeaking, roomName, userId, voiceFreq, timestamp, suggestTime);
        reportReqSpeakErrorByServer(result.errCode);
    }

    @Override
    public void onJoinResp(IResult result) {

    }

    /**
     * Inner class, so it reads and writes the enclosing presenter's networkType, autoConnect and
     * mCallback.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        private NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            if (getConnectivityManager() == null) return;
            // Locks on the ImNewPresenter class object, so every presenter instance shares this
            // one lock.
            synchronized (ImNewPresenter.class) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
                    if (info != null && info.isAvailable()) {
                        String type = info.getTypeName();
                        // Moving from no network to any network always schedules a reconnect.
                        if (TextUtils.equals(networkType, "NULL")) {
                            LogUtil.LOG(TAG, "网络状态改变: " + networkType + " -> " + type);
                            networkType = type;
                        } else {
                            // A broadcast that repeats the current type returns early, so no
                            // reconnect is scheduled. A real change, for example WIFI to MOBILE,
                            // records the new type and schedules one.
                            if (TextUtils.equals(networkType, type)) return;
                            LogUtil.LOG(TAG, "网络状态改变: " + networkType + " -> " + type);
                            networkType = type;
                        }
                        autoConnect.scheduleAutoConnect();
                    } else {
                        // Acts only on the first loss: it switches to the sentinel, removes
                        // pending autoConnect messages with code 257 and reports -1. Later loss
                        // broadcasts do nothing.
                        if (!TextUtils.equals(networkType, "NULL")) {
                            LogUtil.LOG(TAG, "网络状态改变: " + networkType + " -> " + "NULL");
                            networkType = "NULL";
                            autoConnect.removeMessages(257);
                            mCallback.onNetworkState(-1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the system service on first use and caches it; the result can still be null, so
     * every caller checks it.
     */
    @Nullable
    public ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    @Override
    public void setHttpHeaderLocation(double longitude, double latitude) {}

    /**
     * Returns the same IStore instance that the constructor created and the handlers above change.
     */
    @Override
    public IStore getStore() {
        return store;
    }
}
