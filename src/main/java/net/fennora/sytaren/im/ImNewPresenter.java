/*
 * Runs the instant-messaging session over two channels: HTTP requests for room, user and setting
 * operations, and a socket.io connection for joining, push broadcasts, text, location and voice.
 * The HTTP join (initialize or joinRoomHttp) comes first, and its response calls
 * joinSocketAfterHttp. That stores the room, drops the old socket and posts message 258 on
 * autoConnect. startup builds a new socket, and its connect listener emits the socket join with
 * the stored token. onJoinResp then registers every broadcast, notification and speak-response
 * listener on that socket. Request objects from factory are shared and filled through setters just
 * before each post or emit, and each on... response method updates store before handing the result
 * to mCallback.
 */
package net.fennora.sytaren.im;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.BaseDialog;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.OnDismissListener;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IFailureGroup;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomAroundInfo;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.bean.IUserFollow;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.im.bean.Permission;
import net.fennora.sytaren.im.bean.RoomListInfo;
import net.fennora.sytaren.im.bean.UserListInfo;
import net.fennora.sytaren.im.bean.UserSearchInfo;
import net.fennora.sytaren.im.bean.WsConnParams;
import net.fennora.sytaren.im.dao.ReqSpeakErrorReport;
import net.fennora.sytaren.im.protocol.http.request.HttpRequest;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.LogUtil;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Only the response handlers write to store and call mCallback. The underscore request methods
 * just fill the shared request objects and send them. The connection handshake is split across
 * startup, the three socket lifecycle listeners and the 257/258/260 messages on autoConnect.
 */
class ImNewPresenter extends IImPresenter {

    /**
     * Handles a failed connect attempt. It detaches itself, logs the cause of any Exception
     * argument, drops the pending 260 timeout and asks autoConnect to schedule a reconnect. It is
     * attached again on each startup, so each new socket gets one live copy.
     */
    @NonNull
    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(@NonNull Object... args) {
            if (socket != null) {
                // Removing only this listener leaves the connect and disconnect listeners in
                // place, so a later successful connect on the same socket is still seen.
                socket.off(Socket.EVENT_CONNECT_ERROR, this);
            }
            // The try/catch only guards the logging, so a malformed argument cannot stop the
            // reconnect scheduling below.
            for (Object obj : args) {
                try {
                    if (obj instanceof Exception) {
                        Throwable throwable = ((Exception) obj).getCause();
                        if (throwable != null) {
                            LogUtil.LOG("IM-Presenter", "Socket Connect Error ------>>>>>>>>>>>>>>>>>>>>>>>> obj:" + throwable.getMessage());
                        }
                    }
                } catch (Exception ignore) {
                }
            }
            autoConnect.removeMessages(260);
            autoConnect.scheduleAutoConnect();
        }
    };
    /**
     * Background thread for periodic room-list refreshes. It is created in timerRefreshRoomList
     * and torn down in stopRefreshThread, together with refreshHandler.
     */
    @Nullable
    private HandlerThread refreshThread;
    /**
     * Non-null only while timed refresh is on. onHttpRoomListResp uses that to decide whether to
     * schedule the next refresh.
     */
    @Nullable
    private Handler refreshHandler;
    @Nullable
    private Socket socket;
    /**
     * Bound to the looper of the thread that constructs the presenter. It holds at most one
     * delayed speak request, because every new request clears it first.
     */
    @NonNull
    private Handler speakDelayHandler = new Handler();
    /**
     * Set by stopSpeak and cleared by a successful checkSpeakPermission. While true, speaking()
     * drops audio frames. It is volatile so a stop on one thread is seen by a thread feeding
     * audio.
     */
    private volatile boolean speakStopped;
    /**
     * Time in milliseconds of the last location emitted over the socket. It throttles location()
     * to the room's report frequency.
     */
    private long lastLocationReportTime;
    /**
     * Runs once per socket on a successful connect. It cancels the 260 connect timeout and, if a
     * token is stored, emits the socket join request. The join result comes back in onJoinResp.
     */
    @NonNull
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (socket != null) {
                socket.off(Socket.EVENT_CONNECT, this);
            }

            LogUtil.LOG("IM-Presenter", "Socket Connect Success ------>>>>>>>>>>>>>>>>>>>>>>>>");
            autoConnect.removeMessages(260);
            String jwtToken = store.getToken();
            LogUtil.LOG("IM-Presenter", "autoSocketJoin()->>token:" + jwtToken);
            // With no token the socket stays connected but is never joined, so no broadcast
            // listeners are registered.
            if (!TextUtils.isEmpty(jwtToken)) {
                factory.socket.request.join.setToken(jwtToken);
                factory.socket.request.join.emit(factory.socket.response.join);
            }
        }
    };

    /**
     * On disconnect it strips every listener from the socket, ends any speaking in progress and
     * clears the current room without the flag used by _offline. It then reports the user offline
     * and schedules a reconnect.
     */
    @Nullable
    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (socket != null) {
                // off() with no arguments removes all listeners, including the broadcast ones
                // added in onJoinResp. A reconnect has to go through startup and onJoinResp again
                // to get them back.
                socket.off();
            }
            LogUtil.LOG("IM-Presenter", "Socket Disconnect ------>>>>>>>>>>>>>>>>>>>>>>>>");
            // Microphone state 2 is the value this class treats as speaking here, so the UI gets a
            // stop callback before the room is cleared.
            if (store.getMicrophoneState() == 2) {
                mCallback.onPreStopSpeak();
            }
            store.clearCurrentRoom(false);
            mCallback.onSelfOffline(IResult.Empty, false);
            autoConnect.removeMessages(260);
            autoConnect.scheduleAutoConnect();
        }
    };

    /**
     * Single reused retry task. onHttpRoomUserListResp resets its room id and cancels it on every
     * response, so at most one retry is pending.
     */
    @NonNull
    private TryAgainGetRoomUserListRunnable tryAgainRunnable = new TryAgainGetRoomUserListRunnable();

    /**
     * Runs on refreshThread and fetches the room list only while logged in. The repost happens in
     * onHttpRoomListResp, which keeps the refresh loop going.
     */
    @NonNull
    private Runnable refreshRoomListRunnable = new Runnable() {

        @Override
        public void run() {
            if (SpUtil.isOnLogin(mContext)) {
                factory.http.request.room.list.post(factory.http.response.room.list);
            }
        }
    };

    public ImNewPresenter(@NonNull Context context, ImService.ImCallback callback) {
        super(context, callback);
    }

    /**
     * Builds a fresh socket for the stored address and starts connecting. It returns silently with
     * no connectivity service, no usable active network, or an empty address, and in those cases
     * no timeout is scheduled.
     */
    @Override
    public void startup() {
        if (getConnectivityManager() == null) return;
        NetworkInfo activeNetwork = getConnectivityManager().getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isAvailable()) return;

        String address = store.getSocketAddress();
        if (TextUtils.isEmpty(address)) return;
        try {
            // The old socket is detached before it is replaced, so its listeners cannot fire into
            // the state of the new connection.
            if (socket != null) {
                socket.off();
                socket.disconnect();
            }
            // A 5000 ms connect timeout; the 10000 ms 260 message below is a longer watchdog on
            // top of it.
            IO.Options options = new IO.Options();
            options.timeout = 5000L;
            socket = IO.socket(address, options);
        } catch (URISyntaxException e) {
            LogUtil.LOG("IM-Presenter", "WebSocket URISyntaxException address:" + address);
            // A malformed address is rethrown unchecked, so the caller sees the failure instead of
            // a silent return.
            throw new RuntimeException(e);
        }

        // The lifecycle listeners must be attached before connect(), or an early connect or error
        // event could be missed.
        socket.on(Socket.EVENT_CONNECT_ERROR, connectErrorListener);
        socket.on(Socket.EVENT_CONNECT, connectListener);
        socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
        socket.connect();
        // retry the connection if it has not succeeded in time
        autoConnect.removeMessages(260);
        autoConnect.sendEmptyMessageDelayed(260, 10000L);

        LogUtil.LOG("IM-Presenter", String.format("Socket start connecting ----->>>>>>>>>>>>>>>>>>>>>>>> address:%s", address));
    }

    /**
     * Called after any successful HTTP join, create or channel join. It records the room, drops
     * the current socket and asks autoConnect (message 258 after 300 ms) to continue the
     * connection, then reports network state 0.
     */
    private void joinSocketAfterHttp(@Nullable IRoom currentRoom, WsConnParams wsConnParams) {
        // The store is updated before the socket is dropped. The connect listener and onJoinResp
        // rely on store (token, current room) being ready by then.
        store.setCurrentRoom(currentRoom, wsConnParams, 2);

        // Private rooms load their whole member list at once: page 0 with the room's maximum size
        // as the page size.
        if (currentRoom != null && currentRoom.isPrivateType()) { // private
            _roomUserList(currentRoom.getId(), 0, currentRoom.getMaxSize(), 1, false, null);
        }

        if (socket != null) {
            socket.off();
            socket.disconnect();
            LogUtil.LOG("IM-Presenter", "Disconnect Socket With Http Join or Create Room Success");
        }
        // removeMessages first, so several quick joins leave only one pending 258.
        autoConnect.removeMessages(258);
        autoConnect.sendEmptyMessageDelayed(258, 300L);
        mCallback.onNetworkState(0);
    }

    /**
     * Leaves via HTTP only; the socket is dropped in onHttpRoomLeaveResp, and only if the store
     * actually held the room. The callback is not forwarded.
     */
    @Override
    public void _leaveRoom(String roomId, IReadyImActionCallback callback) {
        factory.http.request.room.leave.setRoomId(roomId);
        factory.http.request.room.leave.post(factory.http.response.room.leave);
    }

    @Override
    public void _roomList(@Nullable String extra, IReadyImActionCallback callback) {
        factory.http.request.room.list.post(factory.http.response.room.list);
    }

    @Override
    public void _roomListNew(@Nullable IReadyImActionCallback callback) {
        // This variant forwards the caller's callback to the request as well as the shared
        // response handler.
        factory.http.request.room.listNew.post(factory.http.response.room.listNew, callback);
    }

    /**
     * struct and requestSpeakingInfo shape the request. The answer arrives in onHttpRoomInfoResp,
     * which merges it into store on success.
     */
    @Override
    public void _roomInfo(String roomId, int struct, boolean requestSpeakingInfo, IReadyImActionCallback callback) {
        factory.http.request.room.info.setRoomId(roomId);
        factory.http.request.room.info.setStruct(struct);
        factory.http.request.room.info.setRefresh(requestSpeakingInfo);
        factory.http.request.room.info.post(factory.http.response.room.info);
    }

    /**
     * 所有有效房间数据
     */
    @Override
    public void _roomDetail(String roomId, IReadyImActionCallback callback) {
        // Uses the same shared room.info request as _roomInfo but marks it to fetch the complete
        // room data.
        factory.http.request.room.info.setRoomId(roomId);
        factory.http.request.room.info.setGetComplete();
        factory.http.request.room.info.post(factory.http.response.room.info);
    }

    @Override
    public void _refreshRoomInfo(String roomId, int struct, IReadyImActionCallback callback) {
        // A separate refreshInfo request whose response (onHttpRefreshRoomInfoResp) also merges
        // into store by struct.
        factory.http.request.room.refreshInfo.setRoomId(roomId);
        factory.http.request.room.refreshInfo.setStruct(struct);
        factory.http.request.room.refreshInfo.post(factory.http.response.room.refreshInfo);
    }

    @Override
    public void _createRoom(String roomName, IReadyImActionCallback callback) {
        // On success, onHttpRoomCreateResp passes the new room into joinSocketAfterHttp, so
        // creating a room also joins it.
        factory.http.request.room.create.setName(roomName);
        factory.http.request.room.create.post(factory.http.response.room.create, callback);
    }

    @Override
    public void _online(String roomId, int joinType, IReadyImActionCallback callback) {
        // Going online is the same HTTP join as _joinRoom, with joinType passed as the join
        // action.
        joinRoomHttp(roomId, joinType, callback);
    }

    @Override
    public void _closeLocationSharing(String targetRoomId, IReadyImActionCallback callback) {
        // Location sharing on and off use one request object, and the response routes by the
        // requested flag.
        factory.http.request.roomSetting.locationSharing.setRoomId(targetRoomId);
        factory.http.request.roomSetting.locationSharing.setLocationSharing(false);
        factory.http.request.roomSetting.locationSharing.post(factory.http.response.roomSetting.locationSharing);
    }

    @Override
    public void _privateRoomList() {
        factory.http.request.room.privateList.post(factory.http.response.room.privateList);
    }

    @Override
    public void _publicRoomList() {
        factory.http.request.room.channel.publicRoomList.post(factory.http.response.room.channel.publicRoomList);
    }

    @Override
    public void _imageUpload(String roomId, String imgPath) {
        // Only posts the request; roomId and imgPath are not passed to it here.
        factory.http.request.room.channel.imageUpload.post(factory.http.response.room.channel.imageUpload);
    }

    @Override
    public void _changeRoomName(String roomId, String roomName, IReadyImActionCallback callback) {
        factory.http.request.room.setName.setRoomId(roomId);
        factory.http.request.room.setName.setName(roomName);
        factory.http.request.room.setName.post(factory.http.response.room.setName);
    }

    @Override
    public void _changeDestination(String roomId, String dest, String voiceTitle, String address, IReadyImActionCallback callback) {
        factory.http.request.room.setDestination.setRoomId(roomId);
        factory.http.request.room.setDestination.setName(voiceTitle);
        factory.http.request.room.setDestination.setLocation(dest);
        factory.http.request.room.setDestination.setDistrict(address);
        factory.http.request.room.setDestination.post(factory.http.response.room.setDestination);
    }

    @Override
    public void _canInviteRoomList(String roomId, String inviteUserId, IReadyImActionCallback callback) {
        // Only the invited user id is sent; roomId is not used by this request.
        factory.http.request.room.canInviteRoomList.setInvitedUserId(inviteUserId);
        factory.http.request.room.canInviteRoomList.post(factory.http.response.room.canInviteRoomList, callback);
    }

    @Override
    public void _inviteUsers(String roomId, String[] userIds, IReadyImActionCallback callback) {
        factory.http.request.room.inviteUsers.setRoomId(roomId);
        factory.http.request.room.inviteUsers.setUsers(userIds);
        factory.http.request.room.inviteUsers.post(factory.http.response.room.inviteUsers, callback);
    }

    @Override
    public void _userInfo(String aimsUserId, String roomId, int struct, boolean cache, IReadyImActionCallback callback) {
        // cache is sent as the request-speaking-info flag of the user request.
        factory.http.request.user.info.setUserId(aimsUserId);
        factory.http.request.user.info.setRoomId(roomId);
        factory.http.request.user.info.setRequestSpeakingInfo(cache);
        factory.http.request.user.info.setStruct(struct);
        factory.http.request.user.info.post(factory.http.response.user.info, callback);
    }

    @Override
    public void _setNotice(String roomId, String content, int noticeType, IReadyImActionCallback callback) {
        // The notice type is not set on the request. onHttpRoomSetNoticeResp receives it back with
        // the response.
        factory.http.request.room.setNotice.setRoomId(roomId);
        factory.http.request.room.setNotice.setContent(content);
        factory.http.request.room.setNotice.post(factory.http.response.room.setNotice);
    }

    @Override
    public void _gMute(IReadyImActionCallback callback) {
        // Global mute and unmute share one request; the flag set here is what
        // onHttpUserSettingGMuteResp receives as isGMute.
        factory.http.request.setting.gMute.setGMute(true);
        factory.http.request.setting.gMute.post(factory.http.response.setting.gMute);
    }

    @Override
    public void _gUnmute(IReadyImActionCallback callback) {
        factory.http.request.setting.gMute.setGMute(false);
        factory.http.request.setting.gMute.post(factory.http.response.setting.gMute);
    }

    @Override
    public void _kickUser(String roomId, String userId, IReadyImActionCallback callback) {
        // Kicks go out as an "add" action with a one-element user array, so a single id and a
        // batch share one request format.
        factory.http.request.management.kickUser.setRoomId(roomId);
        factory.http.request.management.kickUser.setActionAdd();
        factory.http.request.management.kickUser.setData(new String[]{userId});
        factory.http.request.management.kickUser.post(factory.http.response.management.kickUser, callback);
    }

    @Override
    public void silenceUser(String roomId, String userId, float time) {
        // Silencing and cancelling share one request object and differ only in the action setter,
        // so each call must set all four fields before posting.
        factory.http.request.management.silence.setRoomId(roomId);
        factory.http.request.management.silence.setActionAdd();
        factory.http.request.management.silence.setUserId(userId);
        factory.http.request.management.silence.setTime(time);
        factory.http.request.management.silence.post(factory.http.response.management.silence);
    }

    @Override
    public void cancelSilenceUser(String roomId, String userId, float time) {
        factory.http.request.management.silence.setRoomId(roomId);
        factory.http.request.management.silence.setActionRemove();
        factory.http.request.management.silence.setUserId(userId);
        factory.http.request.management.silence.setTime(time);
        factory.http.request.management.silence.post(factory.http.response.management.silence);
    }

    @Override
    public void _userFollow(String fromUserId, String userId) {
        factory.http.request.user.follow.follow.setFromId(fromUserId);
        factory.http.request.user.follow.follow.setToId(userId);
        factory.http.request.user.follow.follow.post(factory.http.response.user.follow.follow);
    }

    @Override
    public void _userUnFollow(String fromUserId, String userId) {
        factory.http.request.user.follow.unFollow.setFromId(fromUserId);
        factory.http.request.user.follow.unFollow.setToId(userId);
        factory.http.request.user.follow.unFollow.post(factory.http.response.user.follow.unFollow);
    }

    /**
     * 查找用户
     */
    @Override
    public void _searchUser(String queryFlag, String keyWord, IReadyImActionCallback callback) {
        // Always asks for the first page (0) with 10 results; queryFlag is sent as the room id.
        factory.http.request.user.search.setRoomId(queryFlag);
        factory.http.request.user.search.setKeyword(keyWord);
        factory.http.request.user.search.setPage(0);
        factory.http.request.user.search.setSize(10);
        factory.http.request.user.search.post(factory.http.response.user.search, callback);
    }

    @Override
    public void _userCanInviteUserList(String queryRoomId, String inviteUserId, IReadyImActionCallback callback) {
        // inviteUserId is sent through the current-room-id setter of this request.
        factory.http.request.user.canInviteUserList.setQueryRoomId(queryRoomId);
        factory.http.request.user.canInviteUserList.setCurrentRoomId(inviteUserId);
        factory.http.request.user.canInviteUserList.post(factory.http.response.user.canInviteUserList, callback);
    }

    @Override
    public void _meFollowUserCount() {
        factory.http.request.user.follow.meFollowCount.post(factory.http.response.user.follow.meFollowCount);
    }

    @Override
    public void _meFollowUserList() {
        factory.http.request.user.follow.meFollowList.post(factory.http.response.user.follow.meFollowList);
    }

    @Override
    public void _followMeUserCount() {
        factory.http.request.user.follow.followMeCount.post(factory.http.response.user.follow.followMeCount);
    }

    @Override
    public void _followMeUserList() {
        factory.http.request.user.follow.followMeList.post(factory.http.response.user.follow.followMeList);
    }

    @Override
    public void _roomActiveRanking(String roomId, IReadyImActionCallback callback) {
        factory.http.request.room.activeRanking.setRoomId(roomId);
        // The hide-abroad flag comes from store per room, so ranking, user list and around-room
        // requests filter the same way.
        factory.http.request.room.activeRanking.setHideAbroad(store.isHideAbroad(roomId));
        factory.http.request.room.activeRanking.post(factory.http.response.room.activeRanking, callback);
    }

    @Override
    public void _roomLatestActiveUserList(String roomId, IReadyImActionCallback callback) {
        factory.http.request.room.latestActiveUserList.setRoomId(roomId);
        factory.http.request.room.latestActiveUserList.post(factory.http.response.room.latestActiveUserList, callback);
    }

    @Override
    public void _roomUserList(String roomId, int page, int size, int struct, boolean autoRequest, IReadyImActionCallback callback) {
        factory.http.request.room.userList.setRoomId(roomId);
        factory.http.request.room.userList.setHideAbroad(store.isHideAbroad(roomId));
        factory.http.request.room.userList.setPage(page);
        factory.http.request.room.userList.setSize(size);
        factory.http.request.room.userList.setTryAgainRequest(autoRequest);
        factory.http.request.room.userList.setStruct(struct);
        factory.http.request.room.userList.post(factory.http.response.room.userList);
    }

    @Override
    public void _channelInfo(String roomId, IReadyImActionCallback callback) {
        factory.http.request.room.channel.info.setRoomId(roomId);
        factory.http.request.room.channel.info.post(factory.http.response.room.channel.info);
    }

    @Override
    public void _roomAnchor(String roomId) {
        factory.http.request.room.channel.anchor.setRoomId(roomId);
        // Posted with a null response handler, so no result reaches this presenter.
        factory.http.request.room.channel.anchor.post(null);
    }

    @Override
    public void _roomAround(String roomId, float speed, float direction, boolean userRealtimeLoc, String[] mapRect, float zoom, IReadyImActionCallback callback) {
        factory.http.request.room.around.setRoomId(roomId);
        factory.http.request.room.around.setHideAbroad(store.isHideAbroad(roomId));
        factory.http.request.room.around.setSpeed(speed);
        factory.http.request.room.around.setDirection(direction);
        factory.http.request.room.around.setAll(userRealtimeLoc);
        factory.http.request.room.around.setRangeRect(mapRect);
        factory.http.request.room.around.setZoom(zoom);
        factory.http.request.room.around.post(factory.http.response.room.around, callback);
    }

    @Override
    public void _joinChannel(String roomId, int action, IReadyImActionCallback callback) {
        // A successful channel join goes through onHttpChannelJoinResp into joinSocketAfterHttp,
        // like a room join.
        factory.http.request.room.channel.join.setRoomId(roomId);
        factory.http.request.room.channel.join.setFrom(action);
        factory.http.request.room.channel.join.post(factory.http.response.room.channel.join);
    }

    @Override
    public void _createOfflineRoomWithUsers(String roomName, String[] userIds, IReadyImActionCallback callback) {
        factory.http.request.room.createOfflineWithUsers.setName(roomName);
        factory.http.request.room.createOfflineWithUsers.setUsers(userIds);
        factory.http.request.room.createOfflineWithUsers.post(factory.http.response.room.createOfflineWithUsers, callback);
    }

    /**
     * Entry point for automatic rejoin. It drops any socket, then, when logged in and online,
     * re-joins the last room over HTTP and fetches the room list if store asks for it. Logged out,
     * it wipes store.
     */
    @Override
    public void initialize() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            LogUtil.LOG("IM-Presenter", "Disconnect Socket Before Http Join Room");
        }

        if (SpUtil.isOnLogin(mContext)) {
            if (NetUtils.isOpenNetWork(mContext)) {
                String currentRoomId = store.getLastRoomId();
                LogUtil.LOG("IM-Presenter", "autoHttpJoin()->>>>roomId:" + currentRoomId + " isAutoJoin:" + connected);
                // Both conditions are required: a stored last room id, and connected, which only a
                // successful onJoinResp sets. Example: the first launch after login has connected
                // false, so no rejoin happens.
                if (!TextUtils.isEmpty(currentRoomId) && connected) { // no last room id means you not join room yet.
                    IRoom currentRoom = store.getCurrentRoom();
                    if (currentRoom != null) {
                        // The stale current room is cleared before the new HTTP join, so room
                        // state from before the reconnect is never shown as joined.
                        store.clearCurrentRoom(false);
                        LogUtil.LOG("IM-Presenter", String.format("Clear currentRoom(%s) Before Http Join Room", currentRoom.getId()));
                    }
                    factory.http.request.room.join.setRoomId(currentRoomId);
                    // Join type 0 is the automatic rejoin. onHttpRoomJoinResp only toasts errors
                    // for types 2, 3 and 4, so this path fails without a toast.
                    factory.http.request.room.join.setJoinType(0);
                    factory.http.request.room.join.post(factory.http.response.room.join);
                }

                if (store.needRoomList()) {
                    factory.http.request.room.list.post(factory.http.response.room.list);
                }
            }
        } else {
            store.clear();
        }

    }

    @Override
    public void onCreate() {
        initialize();
    }

    /**
     * Teardown order: pending speak request, refresh thread, then the socket. Nulling the socket
     * makes later startup calls build a new one.
     */
    @Override
    public void onDestroy() {
        factory.socket.request.reqSpeak.clearMessage();
        stopRefreshThread();
        disconnectSocket();
        socket = null;
    }

    @Override
    public void _setGRefuseToBeInvitedByStranger(IReadyImActionCallback callback) {
        factory.http.request.setting.allowInvitedByStranger.setGAllowToBeInvitedByStranger(false);
        factory.http.request.setting.allowInvitedByStranger.post(factory.http.response.setting.allowInvitedByStranger);
    }

    @Override
    public void _setGAllowToBeInvitedByStranger(IReadyImActionCallback callback) {
        factory.http.request.setting.allowInvitedByStranger.setGAllowToBeInvitedByStranger(true);
        factory.http.request.setting.allowInvitedByStranger.post(factory.http.response.setting.allowInvitedByStranger);
    }

    @Override
    public void _joinRoom(String roomId, int action, IReadyImActionCallback callback) {
        joinRoomHttp(roomId, action, callback);
    }

    /**
     * The HTTP half of joining; the socket half follows in onHttpRoomJoinResp and
     * joinSocketAfterHttp.
     */
    private void joinRoomHttp(String roomId, int action, IReadyImActionCallback callback) {
        factory.http.request.room.join.setRoomId(roomId);
        factory.http.request.room.join.setJoinType(action);
        factory.http.request.room.join.post(factory.http.response.room.join, callback);
    }

    /**
     * Goes offline locally: it clears the room with flag true, tells the UI and drops the socket
     * without any HTTP leave. roomId and the callback are not used.
     */
    @Override
    public void _offline(String roomId, IReadyImActionCallback callback) {
        store.clearCurrentRoom(true);
        mCallback.onSelfOffline(IResult.Empty, true);
        disconnectSocket();
    }

    @Override
    public void _openLocationSharing(String targetRoomId, IReadyImActionCallback callback) {
        factory.http.request.roomSetting.locationSharing.setRoomId(targetRoomId);
        factory.http.request.roomSetting.locationSharing.setLocationSharing(true);
        factory.http.request.roomSetting.locationSharing.post(factory.http.response.roomSetting.locationSharing);
    }

    @Override
    public void _setAliasName(String roomId, String aliasName, IReadyImActionCallback callback) {
        factory.http.request.roomSetting.aliasName.setRoomId(roomId);
        factory.http.request.roomSetting.aliasName.setAliasName(aliasName);
        factory.http.request.roomSetting.aliasName.post(factory.http.response.roomSetting.aliasName);
    }

    @Nullable
    @Override
    public Socket getSocket() {
        return socket;
    }


    /**
     * The message goes out over the socket and then to the base class. The store only keeps it
     * after onTextResp reports success.
     */
    @Override
    public void _text(ITalkieMessage message) {
        factory.socket.request.text.setMessage(message);
        factory.socket.request.text.emit(factory.socket.response.text);
        super._text(message);
    }

    @Override
    public void _pic(ITalkieMessage message) {
        factory.http.request.message.pic.setITalkieMessage(message);
        factory.http.request.message.pic.post(factory.http.response.message.pic);
        super._pic(message);
    }

    /**
     * Always updates the HTTP location header. When store allows reporting, it posts a check after
     * 1000 ms that emits over the socket only if the socket is connected and the room's report
     * interval has passed.
     */
    @Override
    public void location(double latitude, double longitude, String address, double direction, float speed) {
        HttpRequest.setLocation(latitude, longitude);
        try {
            if (store.isReportLocation()) {
                //更新定位，上报位置信息
                final IRoom room = store.getCurrentRoom();
                autoConnect.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (socket != null && socket.connected()) {
                            long time = System.currentTimeMillis();
                            L.d("IM-Presenter", "time:" + time + "  " + (room != null && time - lastLocationReportTime > room.getLocationReportFreq() * 1000));
                            // Interval check example: with a report frequency of 5, the threshold
                            // is 5000 ms. With the last report at t=10000, a fix checked at
                            // t=14000 (gap 4000) is skipped, and one at t=15500 (gap 5500) is sent
                            // and becomes the new baseline.
                            if (room != null && time - lastLocationReportTime > room.getLocationReportFreq() * 1000) {
                                factory.socket.request.location.setLocation(address);
                                factory.socket.request.location.setDirection(direction);
                                factory.socket.request.location.setSpeed(speed);
                                factory.socket.request.location.emit();
                                lastLocationReportTime = time;
                            }
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            L.e("IM-Presenter", e);
        }
    }

    /**
     * HTTP Location
     */
    @Override
    public void setHttpHeaderLocation(double longitude, double latitude) {
        HttpRequest.setLocation(longitude, latitude);
    }

    /**
     * Same static HTTP location setter as setHttpHeaderLocation, with the same argument order.
     */
    @Override
    public void setLocation(double longitude, double latitude) {
        HttpRequest.setLocation(longitude, latitude);
    }

    /**
     * 定时刷新房间列表 (后台定时)
     */
    @Override
    public void timerRefreshRoomList(boolean timerRefresh) {
        // Turning refresh on always restarts it: the old thread and handler are torn down first,
        // so the null checks below always create fresh ones and post one immediate refresh.
        if (timerRefresh) {
            stopRefreshThread();
            if (refreshThread == null) {
                refreshThread = new HandlerThread("SocketRefreshRoomList");

                refreshThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
                refreshThread.start();
            }
            if (refreshHandler == null) {
                // The handler runs on refreshThread's looper, so the refresh runnable and its
                // later reposts run off the thread that called this.
                refreshHandler = new Handler(refreshThread.getLooper());
                refreshHandler.post(refreshRoomListRunnable);
            }
        } else {
            stopRefreshThread();
        }
    }

    @Override
    public void onJoinResp(@NonNull IResult result) {
        if (result.isOk()) { // connected
            store.onSocketJoined();

            connected = true;

            // Listeners are attached only after the server accepts the join. A socket that failed
            // to join never delivers room events.
            if (socket != null) {
                socket.on(factory.socket.broadcast.online.getEvent(), factory.socket.broadcast.online);
                socket.on(factory.socket.broadcast.offline.getEvent(), factory.socket.broadcast.offline);
                socket.on(factory.socket.broadcast.memberInfo.getEvent(), factory.socket.broadcast.memberInfo);
                socket.on(factory.socket.broadcast.startSpeak.getEvent(), factory.socket.broadcast.startSpeak);
                socket.on(factory.socket.broadcast.speaking.getEvent(), factory.socket.broadcast.speaking);
                socket.on(factory.socket.broadcast.stopSpeak.getEvent(), factory.socket.broadcast.stopSpeak);
                socket.on(factory.socket.broadcast.roomDisband.getEvent(), factory.socket.broadcast.roomDisband);
                socket.on(factory.socket.broadcast.text.getEvent(), factory.socket.broadcast.text);
                socket.on(factory.socket.broadcast.pic.getEvent(), factory.socket.broadcast.pic);
                socket.on(factory.socket.broadcast.location.getEvent(), factory.socket.broadcast.location);
                socket.on(factory.socket.broadcast.memberJoin.getEvent(), factory.socket.broadcast.memberJoin);
                socket.on(factory.socket.broadcast.memberLeave.getEvent(), factory.socket.broadcast.memberLeave);
                socket.on(factory.socket.broadcast.kickUser.getEvent(), factory.socket.broadcast.kickUser);
                socket.on(factory.socket.broadcast.silenceUser.getEvent(), factory.socket.broadcast.silenceUser);
                socket.on(factory.socket.broadcast.roomInfo.getEvent(), factory.socket.broadcast.roomInfo);
                socket.on(factory.socket.broadcast.roomName.getEvent(), factory.socket.broadcast.roomName);
                socket.on(factory.socket.broadcast.roomNotice.getEvent(), factory.socket.broadcast.roomNotice);
                socket.on(factory.socket.broadcast.roomDestination.getEvent(), factory.socket.broadcast.roomDestination);

                socket.on(factory.socket.notification.invite.getEvent(), factory.socket.notification.invite);
                socket.on(factory.socket.notification.kicked.getEvent(), factory.socket.notification.kicked);
                socket.on(factory.socket.notification.silenced.getEvent(), factory.socket.notification.silenced);
                socket.on(factory.socket.notification.roomUpdate.getEvent(), factory.socket.notification.roomUpdate);
                socket.on(factory.socket.notification.system.getEvent(), factory.socket.notification.system);

                // Speak responses are keyed by their response event name, not by getEvent like the
                // broadcasts above.
                socket.on(factory.socket.response.reqSpeak.getResponseEvent(), factory.socket.response.reqSpeak);
                socket.on(factory.socket.response.reqOwnerSpeak.getResponseEvent(), factory.socket.response.reqOwnerSpeak);
                socket.on(factory.socket.response.stopSpeak.getResponseEvent(), factory.socket.response.stopSpeak);
            }

            // The room list and the one-time location notice are only requested when a room is
            // current in store.
            if (store.getCurrentRoom() != null) {
                factory.http.request.room.list.post(factory.http.response.room.list);
                if (autoConnect != null) {
                    autoConnect.post(locationNoticeRunnable);
                }
            }
        } else {
            if (socket != null) {
                socket.off();
                socket.disconnect();
                LogUtil.LOG("IM-Presenter", String.format("Disconnect Socket With Socket Join Error code:%s", result.errCode));
            }
            autoConnect.removeMessages(257);
            autoConnect.sendEmptyMessageDelayed(257, 300L);
        }
    }

    /**
     * Detaches all listeners before disconnecting, so the disconnect listener does not fire and no
     * reconnect is scheduled. This is how an intended disconnect differs from a dropped
     * connection.
     */
    private void disconnectSocket() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            LogUtil.LOG("IM-Presenter", "disconnect Socket by initiative");
        }
    }

    /**
     * Logout
     */
    @Override
    public void onLogout() {
        // Logout stops the refresh loop before clearing store, so a queued refresh cannot
        // repopulate the store afterwards.
        LogUtil.LOG("IM-Presenter", "loginOut()");
        stopRefreshThread();
        store.clear();
        mCallback.onSelfOffline(IResult.Empty, true);
        disconnectSocket();
    }

    /**
     * Quitting the thread and clearing the handler's queue both happen. With refreshHandler null,
     * onHttpRoomListResp stops rescheduling.
     */
    private void stopRefreshThread() {
        if (refreshThread != null) {
            refreshThread.quit();
            refreshThread = null;
        }

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }


    /**
     * reqSpeak
     */
    @Override
    public int reqOwnerSpeak(final int type, final int style) {
        // The owner variant checks with advance=true and, after 300 ms, emits reqOwnerSpeak. A
        // rejected check is reported at once through onReqSpeakResp with mode 0 and logged through
        // reportReqSpeakError.
        int result = checkSpeakPermission(true, type, style);
        if (result == 0) {
            // Clearing first keeps at most one pending request, so quick repeated presses send
            // only the last one.
            speakDelayHandler.removeCallbacksAndMessages(null);
            speakDelayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When global mute is on, it is switched off over HTTP in the same delayed
                    // task, just before the speak request is emitted.
                    if (store.isGMute()) {
                        factory.http.request.setting.gMute.setGMute(false);
                        factory.http.request.setting.gMute.post(factory.http.response.setting.gMute);
                    }
                    factory.socket.request.reqOwnerSpeak.setType(type);
                    factory.socket.request.reqOwnerSpeak.setStyle(style);
                    factory.socket.request.reqOwnerSpeak.emit(factory.socket.response.reqOwnerSpeak);
                }
            }, 300);
        } else {
            onReqSpeakResp(new IResult(result, ""), 0, type, style);
            reportReqSpeakError(result);
        }
        return result;
    }

    /**
     * @param type  state
     * @param style style
     */
    @Override
    public int reqSpeak(final int type, final int style) {
        // Same flow as reqOwnerSpeak, but on the standard path. It needs microphone state 1 and
        // emits reqSpeak, whose responses are matched by UUID in onReqSpeakResp.
        int result = checkSpeakPermission(false, type, style);
        L.d("IM-Presenter", "reqSpeak result = " + result);
        if (result == 0) {
            speakDelayHandler.removeCallbacksAndMessages(null);
            speakDelayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (store.isGMute()) {
                        factory.http.request.setting.gMute.setGMute(false);
                        factory.http.request.setting.gMute.post(factory.http.response.setting.gMute);
                    }
                    factory.socket.request.reqSpeak.setType(type);
                    factory.socket.request.reqSpeak.setStyle(style);
                    factory.socket.request.reqSpeak.emit(factory.socket.response.reqSpeak);
                }
            }, 300);
        } else {
            onReqSpeakResp(new IResult(result, ""), 0, type, style);
            reportReqSpeakError(result);
        }
        return result;
    }

    /**
     * Sequence number stamped on each outgoing audio frame. It is reset by the modulo in
     * speaking(), not per speech.
     */
    private int audioSeq = 0;

    /**
     * speaking
     */
    @Override
    public void speaking(byte[] audio, float fromMul, long volume, int freq, int channel) {
        // Frames that arrive after stopSpeak are dropped here, so audio still buffered after a
        // release is not sent.
        if (speakStopped) {
            return;
        }
        speakStopped = false;
        factory.socket.request.speaking.setAudio(audio);
        // The id is taken before the increment, so the first frame of the session gets 0.
        factory.socket.request.speaking.setId(audioSeq++);
        factory.socket.request.speaking.setMul((int) fromMul);
        factory.socket.request.speaking.setVolume(volume);
        factory.socket.request.speaking.setTime(System.currentTimeMillis());
        factory.socket.request.speaking.setFreq(freq);
        factory.socket.request.speaking.setChannel(channel);
        factory.socket.request.speaking.emit();

        // Wraps the counter at Integer.MAX_VALUE / 2 = 1073741823. A frame sent with id 1073741822
        // leaves the counter at 1073741823, which wraps to 0, so ids stay non-negative and never
        // overflow.
        audioSeq %= Integer.MAX_VALUE / 2;
    }

    private long lastSpeakTime = 0;

    /**
     * Returns 0 when speaking may start, otherwise a negative error code.
     */
    private int checkSpeakPermission(boolean advance, int type, int style) {
        // Checks run in a fixed order, and the first failure decides the code. Call state is
        // checked first, so an active call gives -31 or -32 even when no room is joined.
        PhoneListenerUtils instance = PhoneListenerUtils.getInstance(mContext);
        if (instance.isIncoming()) { // incoming
            return -31;
        }
        if (instance.isOutcoming()) { // outgoing
            return -32;
        }
        long now = System.currentTimeMillis();
        // Debounce: with a last accepted request at t=1000, a request at t=1400 (400 ms gap) gets
        // -33, and one at t=1600 passes this check. Only accepted requests move lastSpeakTime, so
        // rejected presses do not extend the window.
        if (now - lastSpeakTime < 500) return -33;
        final IRoom room = store.getCurrentRoom();
        if (room == null) return -30;
        Permission permission = room.getPermission();
        if (permission == null || !permission.allowSpeak()) return -34;
        // In advance mode, either advanced-speak permission or microphone state 1 is enough. In
        // standard mode, microphone state 1 is required.
        if (advance) {
            // standard user speak in advance mode
            if (!permission.allowAdvancedSpeak() && store.getMicrophoneState() != 1) {
                return -35;
            }
        } else if (store.getMicrophoneState() != 1) {
            // boss/admin/user speak in standard mode
            return -35;
        }

        // Only on success: allow audio frames again, start the debounce window, tell the UI and
        // mark a request pending with its start time. stopSpeak reports that pending request.
        speakStopped = false;
        lastSpeakTime = now;
        mCallback.onPreReqSpeak(type, style);
        reqSpeakPending = true;
        timestamp = System.currentTimeMillis();
        return 0;
    }

    @Override
    public void stopSpeak(int id, boolean pressStop) {
        speakDelayHandler.removeCallbacksAndMessages(null);
        speakStopped = true;
        store.stopSpeaking();
        mCallback.onPreStopSpeak();
        if (id == 2 || !pressStop) {
            mCallback.onStopSpeak(IResult.Empty);
        } else {
            factory.socket.request.stopSpeak.emit(factory.socket.response.stopSpeak);
        }
        // If a request was still pending when speech stopped, its start and stop times are
        // reported for the current room.
        if (reqSpeakPending) {
            ReqSpeakErrorReport.get().reportRequest(mContext, timestamp, System.currentTimeMillis(), getCurrentRoomId());
        }

    }

    @Override
    public void onTalkieEnabled(boolean isEnabled) {
        // Disabling clears the last room id, so initialize will no longer auto-rejoin, and leaves
        // the current room when its id is non-empty.
        if (!isEnabled) {
            store.clearLastRoomId();
            String roomId = getCurrentRoomId();
            if (roomId.length() > 0) {
                _leaveRoom(roomId, null);
            }
        }
    }

    @Override
    public void onMemberTextBcst(ITalkieMessage itm) {
        // Incoming text is tagged with the current room and stored. Incoming pictures below are
        // tagged but not stored.
        itm.setRoom(store.getCurrentRoom());
        store.addMessage(itm);
        mCallback.onMemberTextBcst(itm);
    }

    @Override
    public void onMemberPicBcst(ITalkieMessage itm) {
        itm.setRoom(store.getCurrentRoom());
        mCallback.onMemberPicBcst(itm);
    }

    @Override
    public void onMemberStartSpeakBcst(IUser itmUser, String roomId) {
        store.setSpeaker(itmUser);
    }

    @Override
    public void onStartSpeakBcst(String speakId) {
        store.setSpeakingId(speakId);
    }

    @Override
    public void onMemberStartSpeak(@Nullable IUser userSpeaker) {
        if (userSpeaker != null) {
            LogUtil.LOG_FORMAT_JSON(4, "IM-Presenter", "onUiStartSpeak", userSpeaker.convertLogJson());
            IRoom room = store.getCurrentRoom();
            String userId = userSpeaker.getId();
            if (room != null
                    && !TextUtils.isEmpty(userId)
                    && store.getUser(userId) == null) {
                _userInfo(userId, room.getId(), 0, true, null);
            }
        }
        mCallback.onMemberStartSpeak(userSpeaker);
    }

    @Override
    public void onSpeakingBcst(String speakId, byte[] bytes, int id, double mul, int freq, int channel) {
        store.setSpeakingId(speakId);
        mCallback.onMemberSpeaking(speakId, bytes, freq, channel);
    }

    @Override
    public void onStopSpeakBcst(String speakId) {
        store.clearSpeakingId();
    }


    @Override
    public void onStopSpeakResp(IResult result) {
        store.onSelfStopSpeak();
        mCallback.onStopSpeak(result);
    }

    @Override
    public void onTextResp(@NonNull IResult result, ITalkieMessage itm) {
        if (result.isOk()) {
            store.addMessage(itm);
        }
        itm.setRoom(store.getCurrentRoom());
        mCallback.onTextResp(result, itm);
    }

    @Override
    public void onReqOwnerSpeakResp(@NonNull IResult result, int mode, int talkieType, int talkieCategory) {
        onReqSpeakResp(result, mode, talkieType, talkieCategory);
    }

    @Override
    public void onReqSpeakResp(IResult result, int mode, UUID tag, int talkieType, int talkieCategory) {
        if (tag != null && tag.equals(factory.socket.request.reqSpeak.getUuid())) {
            factory.socket.request.reqSpeak.clearMessage();
            // only actual request speak call onReqSpeakResult
            onReqSpeakResp(result, mode, talkieType, talkieCategory);
        }
    }

    @Override
    public void onHttpRoomJoinResp(@NonNull IResult result, WsConnParams wsConn, IRoom room, int joinType) {
        if (result.isOk()) {
            joinSocketAfterHttp(room, wsConn);
        } else {
            if (joinType == 2
                    || joinType == 3
                    || joinType == 4) {
                handleJoinError(result);
            }
            if (joinType != 1
                    && result.errCode == -2004) {
                autoConnect.scheduleAutoConnect();
            }
        }
        mCallback.onSelfOnline(result, room, joinType);
    }

    @Override
    public void onHttpRoomListResp(@NonNull IResult result, @Nullable RoomListInfo roomListInfo) {
        L.d("IM-Presenter", "onHttpRoomListResp:" + roomListInfo + "  result:" + result);
        if (result.isOk() && roomListInfo != null) {
            store.setRoomList(roomListInfo.getPublicRooms(), roomListInfo.getPrivateRooms(), roomListInfo.getShareTemplate());
            store.setGMute(roomListInfo.isGMute());
            store.setCanInvited(roomListInfo.isCanInvited());
        }
        mCallback.onRoomListInfo(result, store.getRoomListInfo());
        if (refreshHandler != null) {
            // Schedules the next timed refresh: the server's rate in ms, or 5000 ms when the rate
            // is 0 or no list came back. For example, a rate of 15000 waits 15 s.
            long refreshDelay = roomListInfo != null ? roomListInfo.getRefreshRoomListRate() : 0;
            refreshHandler.postDelayed(refreshRoomListRunnable, refreshDelay == 0 ? 5000L : refreshDelay);
        }
    }

    @Override
    public void onHttpPublicRoomListResp(IResult result, List<IChannel> channels, RoomListInfo roomListInfo) {
        if (result.isOk() && roomListInfo != null) {
            store.setRoomList(roomListInfo.getPublicRooms(), roomListInfo.getPrivateRooms(), roomListInfo.getShareTemplate());
            store.setGMute(roomListInfo.isGMute());
            store.setCanInvited(roomListInfo.isCanInvited());
        }
        mCallback.publicRoomListResp(result, channels);
    }

    @Override
    public void onHttpRoomListNewResp(IResult result, List<IRoom> iRoomSnapshotList) {
        mCallback.onRoomListNewResp(result, iRoomSnapshotList);
    }

    @Override
    public void onHttpPrivateRoomListResp(IResult result, RoomListInfo roomListInfo) {
        if (result.isOk() && roomListInfo != null) {
            store.setRoomList(roomListInfo.getPublicRooms(), roomListInfo.getPrivateRooms(), roomListInfo.getShareTemplate());
            store.setGMute(roomListInfo.isGMute());
            store.setCanInvited(roomListInfo.isCanInvited());
        }
        // The list given to the UI is never null. It is empty when the response has no info or no
        // private rooms.
        ArrayList<IRoomSnapshot> iRoomSnapshots = new ArrayList<>();
        if (roomListInfo != null) {
            if (roomListInfo.getPrivateRooms() != null) {
                iRoomSnapshots.addAll(roomListInfo.getPrivateRooms());
            }
        }
        mCallback.privateRoomListResp(result, iRoomSnapshots);
    }

    @Override
    public void onHttpChannelInfoResp(IResult result, IChannel channel) {
        mCallback.onChannelInfo(result, channel, false);
    }

    @Override
    public void onHttpChannelJoinResp(IResult result, @Nullable WsConnParams wsConn, IChannel channel, int joinType) {
        if (result.isOk()) {
            joinSocketAfterHttp(channel, wsConn);
        }
        mCallback.onJoinChannelResp(result, channel, joinType);
    }

    @Override
    public void onHttpImageUploadResp(IResult result, String imgUrl) {
        mCallback.imageUploadResp(result, imgUrl);
    }

    @Override
    public void onHttpPicResp(IResult result, ITalkieMessage message) {
        mCallback.onPicResp(result, message);
    }

    @Override
    public void onHttpRefreshRoomInfoResp(@NonNull IResult result, int struct, IRoom room) {
        if (result.isOk()) {
            store.updateRoom(room, struct);
        }
        mCallback.onRefreshRoomInfoResp(result, room);
    }

    @Override
    public void onHttpRoomCreateResp(@NonNull IResult result, WsConnParams wsConn, IRoom room) {
        if (result.isOk()) {
            joinSocketAfterHttp(room, wsConn);
        }
        mCallback.onCreateRoom(result, room);
    }

    /**
     * Creates a group with users but does not join it. Success shows a toast. Failure rewrites the
     * message for -24/-21 and -10 before handleJoinError shows it, so -10 appears as the room-full
     * string.
     */
    @Override
    public void onHttpRoomCreateOfflineWithUsersResp(@NonNull IResult result) {
        if (result.isOk()) {
            autoConnect.toast(R.string.select_group_success);
        } else {
            switch (result.errCode) {
                case -24:
                case -21:
                    result.errMsg = mContext.getResources().getString(R.string.invite_user_refuse_private_chat);
                    break;
                case -10:
                    result.errMsg = mContext.getResources().getString(R.string.invite_user_room_max);
                    break;
                default:
            }
            handleJoinError(result);
        }
    }

    @Override
    public void onHttpRoomSetNoticeResp(@NonNull IResult result, String roomId, int noticeType, String content) {
        if (result.isOk()) {
            store.setNotice(roomId, content, noticeType);
        }
        mCallback.onSetNoticeResp(result, roomId, content, noticeType);
    }

    @Override
    public void onHttpRoomInfoResp(@NonNull IResult result, int struct, boolean updateStore, IRoom room) {
        if (result.isOk()) {
            store.updateRoom(room, struct);
        }
        mCallback.onRoomInfo(result, room, updateStore);
    }

    @Override
    public void onHttpRoomInviteUsersResp(@NonNull IResult result, String roomId, String[] userIds, List<String> failedUserIds, IFailureGroup failureGroup) {
        mCallback.onInviteUsersResp(result, roomId, userIds, failedUserIds, failureGroup);
        if (result.isOk()) {
            IRoom room = store.getCurrentRoom();
            if (room != null && room.getId().equals(roomId)) {
                _roomInfo(roomId, 1, true, null);
                if (room.isPrivateType()) { // private
                    _roomUserList(roomId, 0, room.getMaxSize(), 1, false, null);
                }
            }
        }
    }

    @Override
    public void onHttpRoomLeaveResp(@NonNull IResult result, String roomId) {
        String roomName = "";
        // roomName is only assigned when the request succeeded, because of the && short circuit.
        // The socket is dropped only when store actually removed a room with a non-empty name.
        if (result.isOk() && !TextUtils.isEmpty(roomName = store.removeRoom(roomId))) {
            disconnectSocket();
        }
        mCallback.onLeaveRoom(result, roomName, roomId);
    }

    @Override
    public void onHttpRoomSetNameResp(@NonNull IResult result, String roomId, String newRoomName) {
        if (result.isOk()) {
            store.setRoomName(roomId, newRoomName);
        }
        mCallback.onChangeRoomNameResp(result, roomId, newRoomName);
    }

    @Override
    public void onHttpRoomSetDestinationResp(@NonNull IResult result, String roomId, String myDest, String voiceTitle, String district) {
        if (result.isOk()) {
            store.setDestination(roomId, myDest, voiceTitle, district);
        }

        mCallback.onChangeRoomDestinationFinish(result);
    }


    @Override
    public void onHttpRoomCanInviteRoomListResp(@NonNull IResult result, String queryRoomId, List<IRoomSnapshot> roomSnapshots) {
        if (result.isOk()) {
            mCallback.onCanInviteRoomListResp(result, queryRoomId, roomSnapshots);
        } else {
            switch (result.errCode) {
                case -24:
                case -21:
                    result.errMsg = mContext.getResources().getString(R.string.invite_user_refuse_select_group);
                    break;
                default:
            }
            handleJoinError(result);
        }
    }

    @Override
    public void onHttpUserInfoResp(@NonNull IResult result, String queryFlag, int struct, IUser user, boolean updateStore) {
        if (updateStore) {
            if (result.isOk()) {
                store.updateUser(queryFlag, user);
            }
        } else {
            mCallback.onUserInfoResp(result, user);
        }
    }

    @Override
    public void onHttpUserSettingGAllowToBeInvitedByStrangerResp(@NonNull IResult result, boolean isAllow) {
        // Errors are toasted first, store is updated on success, and the UI is only notified when
        // errCode is 0. Failed settings reach the user only as a toast.
        handleJoinError(result);
        if (result.isOk()) {
            store.setCanInvited(isAllow);
        }
        if (result.errCode == 0) {
            if (isAllow) {
                mCallback.onSetGAllowToBeInvitedByStrangerResp(result);
            } else {
                mCallback.onSetGRefuseToBeInvitedByStrangerResp(result);
            }
        }
    }

    @Override
    public void onHttpUserSettingGMuteResp(@NonNull IResult result, boolean isGMute) {
        handleJoinError(result);
        if (result.isOk()) {
            store.setGMute(isGMute);
        }
        if (result.errCode == 0) {
            if (isGMute) {
                mCallback.onGMuteResp(result);
            } else {
                mCallback.onGUnmuteResp(result);
            }
        }
    }

    @Override
    public void onHttpUserSearchResp(@NonNull IResult result, @Nullable UserSearchInfo info) {
        Pagination pagination = null;
        List<IUser> users = null;
        if (result.isOk() && info != null) {
            pagination = info.getPagination();
            users = info.getMembers();
        }
        mCallback.onSearchUserResp(result, pagination, users);
    }

    @Override
    public void onHttpRoomManagementCancelSilencedResp(@NonNull IResult result, String aimsRoomId, String aimsUserId, float time) {
        if (result.isOk()) {
            // Both silence responses toast on success and on errCode -15, and always forward the
            // result.
            autoConnect.toast("取消禁言成功");
        } else if (result.errCode == -15) {
            autoConnect.toast("权限不够，操作失败");
        }
        mCallback.onCancelSilencedResp(result, aimsRoomId, aimsUserId, time);
    }

    @Override
    public void onHttpRoomManagementKickUserResp(@NonNull IResult result, String aimsRoomId, String aimsUserId) {
        mCallback.onKickUserResp(result, aimsRoomId, aimsUserId, null);
        if (result.isOk()) {
            IRoom room = store.getCurrentRoom();
            if (room != null && room.getId().equals(aimsRoomId)) {
                _roomInfo(aimsRoomId, 1, true, null);
                if (room.isPrivateType()) { // private
                    _roomUserList(aimsRoomId, 0, room.getMaxSize(), 1, false, null);
                }
            }
        }
    }

    @Override
    public void onHttpRoomManagementSilencedResp(@NonNull IResult result, String aimsRoomId, String aimsUserId, float time) {
        if (result.isOk()) {
            autoConnect.toast("禁言成功");
        } else if (result.errCode == -15) {
            autoConnect.toast("权限不够，操作失败");
        }
        mCallback.onSilencedResp(result, aimsRoomId, aimsUserId, time);

    }

    @Override
    public void onHttpUserUnFollowResp(IResult result, String friendsId) {
        mCallback.userUnFollowResp(result, friendsId);
    }

    @Override
    public void onHttpUserFollowResp(IResult result, String friendsId) {
        mCallback.userFollowResp(result, friendsId);
    }

    @Override
    public void onHttpRoomUserListResp(@NonNull IResult result, String forceFilterRoomId, boolean internalRetry, @NonNull UserListInfo userListInfo) {
        tryAgainRunnable.setRoomId("");
        autoConnect.removeCallbacks(tryAgainRunnable);

        List<IUser> users = null;
        if (result.isOk()) {
            users = userListInfo.getMembers();
            // The members are stored under the requested room id and struct, so a late response
            // for another room is kept per room.
            store.setRoomUsers(forceFilterRoomId, userListInfo.getStruct(), users);
        } else {
            tryAgainRunnable.setRoomId(forceFilterRoomId);
            autoConnect.postDelayed(tryAgainRunnable, 2000L);
        }
        if (!internalRetry) {
            mCallback.onRoomUserListResp(result, users, userListInfo != null ? userListInfo.getPagination() : null);
        }
    }

    @Override
    public void onMeFollowResp(IResult result, List<IUserFollow> userFollows) {
        mCallback.meFollowUserListResp(result, userFollows);
    }

    @Override
    public void onHttpRoomAroundResp(IResult result, IRoomAroundInfo roomAroundInfo) {
        mCallback.onRoomAroundResp(result, roomAroundInfo);
    }

    @Override
    public void onHttpRoomLatestActiveUserListResp(IResult result, String aimsRoomId, int struct, List<IUser> users) {
        mCallback.onLatestActiveUserListResp(result, aimsRoomId, struct, users);
    }

    @Override
    public void onHttpUserCanInviteUserListResp(IResult result, IRoom roomSnapshot) {
        mCallback.onCanInviteUserListResp(result, roomSnapshot);
    }

    @Override
    public void onHttpUserRoomSettingLocationSharingResp(@NonNull IResult result, String aimsRoomId, boolean isOn) {
        handleJoinError(result);
        if (result.isOk()) {
            store.setLocationSharing(aimsRoomId, isOn);
        }
        if (isOn) {
            mCallback.onSelfOpenLocationShare(result, aimsRoomId);
        } else {
            mCallback.onSelfCloseLocationShare(result, aimsRoomId);
        }
    }

    @Override
    public void onHttpUserRoomSettingAliasNameResp(@NonNull IResult result, String aimsRoomId, String aliasName) {
        if (result.isOk()) {
            store.setAliasName(aimsRoomId, aliasName);
        }
        mCallback.onSetAliasNameResp(result, aimsRoomId, aliasName);
    }

    /**
     * Shows a toast for the error code of a failed request.
     */
    private void handleJoinError(IResult result) {
        if (result != null) {
            int resId;
            switch (result.errCode) {
                case -19:
                case -21:
                case -24:
                    autoConnect.toast(result.errMsg);
                    return;
                case -10:
                    if (!TextUtils.isEmpty(result.errMsg)) {
                        autoConnect.toast(result.errMsg);
                    }
                    return;
                case -6:
                    if (TextUtils.isEmpty(result.errMsg)) {
                        resId = R.string.invite_user_room_max;
                        break;
                    }
                    autoConnect.toast(result.errMsg);
                    return;
                case -102:
                    resId = R.string.room_id_input_error;
                    break;
                case -1003:
                    resId = R.string.request_params_error;
                    break;
                case -1002:
                    resId = R.string.stander_network_avoid;
                    break;
                case -1004:
                // Both -1004 and -2004 show the same HTTP error string. onHttpRoomJoinResp also
                // treats -2004 as a reconnect trigger.
                case -2004:
                    resId = R.string.request_http_error;
                    break;
                case -22:
                    resId = R.string.self_create_too_much;
                    break;
                case -23:
                    resId = R.string.invite_user_room_too_much;
                    break;
                case -25:
                    resId = R.string.create_room_with_user_exist;
                    break;
                default:
                    return;
            }
            autoConnect.toast(resId);
        }

    }

    /**
     * The split-screen and normal notice dialogs are held separately. Each field stays non-null
     * while its dialog is open, so a repost cannot stack a second copy.
     */
    private BaseDialog splitScreenDialog;
    private BaseDialog mirrorDialog;
    @NonNull
    private Runnable locationNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SpUtil.getBoolean(mContext, "im_location_notice", false)) {
                if (MediaProjectService.getInstance().isSplitScreenMode()) {
                    if (splitScreenDialog != null) return;
                    if (Config.isMotoOrEasyRide()) {
                        splitScreenDialog = VirtualDialogFactory.create(StandardDialog.class);
                    } else {
                        splitScreenDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                    }
                    // Either factory may return null, and the notice is then skipped without
                    // setting the preference, so it is tried again on the next join.
                    if (splitScreenDialog == null) return;
                    splitScreenDialog.setContent(R.string.loaction_notice);
                    splitScreenDialog.setTitle(R.string.notice);
                    splitScreenDialog.setCenterEnterText(R.string.i_know);
                    splitScreenDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(int viewId) {
                            splitScreenDialog = null;
                            SpUtil.put(mContext, "im_location_notice", true);
                        }
                    });
                    splitScreenDialog.show();
                } else {
                    if (mirrorDialog != null) return;
                    if (Config.isMotoOrEasyRide()) {
                        mirrorDialog = VirtualDialogFactory.create(StandardDialog.class);
                    } else {
                        mirrorDialog = DialogFactory.createDialog(getContext(), MirrorStandardDialog.class);
                    }
                    if (mirrorDialog == null) return;
                    mirrorDialog.setContent(R.string.loaction_notice);
                    mirrorDialog.setCenterEnterText(R.string.i_know);
                    mirrorDialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(int viewId) {
                            mirrorDialog = null;
                            SpUtil.put(mContext, "im_location_notice", true);
                        }
                    });
                    mirrorDialog.show();
                }

            }
        }
    };

    /**
     * Delayed retry for a failed private-room member list. The room id is set just before posting
     * and reset to empty on each response, so a cancelled or reset task does nothing.
     */
    public class TryAgainGetRoomUserListRunnable implements Runnable {
        private String roomId;

        private TryAgainGetRoomUserListRunnable() {
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        @Override
        public void run() {
            IRoom room = store.getCurrentRoom();
            // It retries only while the same private room is still current, so leaving or
            // switching rooms ends the retry chain. The retry asks for the full list (page 0, max
            // size) with the retry flag set.
            if (room != null
                    && room.isPrivateType()
                    && !TextUtils.isEmpty(roomId) && TextUtils.equals(room.getId(), roomId)) {
                _roomUserList(roomId, 0, room.getMaxSize(), 1, true, null);
            }
        }
    }
}
