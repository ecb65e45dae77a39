/*
 * Hosts the IM engine as a bound Android service. onCreate builds a presenter that is given an
 * ImCallback and starts it. onBind hands all clients the same IImAction stub, and onDestroy tears
 * the presenter down and clears it. Calls on the stub go to the presenter when one exists;
 * otherwise they return null, false or -1, or do nothing. Results and broadcasts travel the other
 * way: the presenter calls ImCallback, which relays most of them to the one IImCallback last
 * registered through the stub.
 */
package net.fennora.sytaren.im;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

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
import net.fennora.sytaren.im.dao.ReqSpeakErrorReport;

public class ImService extends Service {


    /**
     * Assigned only in onCreate and set back to null in onDestroy. All stub methods except
     * registerCallback and unregisterCallback test it first, so a call that arrives outside that
     * window does nothing or returns a default instead of throwing.
     */
    @Nullable
    private IImPresenter presenter;

    /**
     * Holds at most one client listener at a time. registerCallback overwrites it, so when a
     * second client registers, the first stops receiving events. unregisterCallback clears it
     * whatever listener is passed. ImCallback reads this field on each event and drops the event
     * while it is null.
     */
    @Nullable
    private IImCallback callback;

    /**
     * Built once with the service and returned from every onBind, so all bound clients share this
     * one stub, the one presenter and the one callback slot. Remote calls arrive on binder
     * threads, and same-process calls run on the caller's thread.
     */
    @Nullable
    private IImAction.Stub binder = new IImAction.Stub() {
        // The client gets null whenever the presenter is missing, which it cannot tell apart from
        // a null returned by the presenter itself.
        @Override
        public IRoom getCurrentRoom() {
            if (presenter != null) {
                return presenter.getCurrentRoom();
            }
            return null;
        }

        // Passes the presenter's IStore back to the client; the result is null while there is no
        // presenter, so callers must check it before use.
        @Override
        public IStore getStore() {
            if (presenter != null) {
                return presenter.getStore();
            }
            return null;
        }

        // Short-circuits to false when there is no presenter, so a client asking before onCreate
        // or after onDestroy gets the same answer as from a presenter that reports false.
        @Override
        public boolean isNewApi() {
            return presenter != null && presenter.isNewApi();
        }

        // Returns null rather than an empty list when there is no presenter, so a client that
        // iterates the result has to guard against null.
        @Override
        public List<IRoomSnapshot> getAllRooms() {
            if (presenter != null) {
                return presenter.getAllRooms();
            }
            return null;
        }

        // The flag is passed on unchanged. Without a presenter the request is dropped, and the
        // client receives no error or acknowledgement.
        @Override
        public void timerRefreshRoomList(boolean refresh) {
            if (presenter != null) {
                presenter.timerRefreshRoomList(refresh);
            }
        }

        // The per-call IReadyImActionCallback is separate from the listener registered through
        // registerCallback. When there is no presenter it is never handed on, so a client waiting
        // on it gets no reply.
        @Override
        public void _mute(IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._mute(callback);
            }
        }

        // Same rule as _mute: the client's callback reaches the presenter only when a presenter
        // exists.
        @Override
        public void _gMute(IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._gMute(callback);
            }
        }

        // Passes the client's callback to the presenter's unmute path; with no presenter that
        // callback is never called.
        @Override
        public void _unmute(IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._unmute(callback);
            }
        }

        // Counterpart of _gMute, passing the same kind of per-call callback through.
        @Override
        public void _gUnmute(IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._gUnmute(callback);
            }
        }

        // The service keeps its presenter and its registered listener here; only the presenter is
        // told about the logout.
        @Override
        public void onLogout() {
            if (presenter != null) {
                presenter.onLogout();
            }
        }

        // roomId and chatType are passed on unchanged. chatType is an int code that this class
        // does not check.
        @Override
        public void _refreshRoomInfo(String roomId, int chatType, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._refreshRoomInfo(roomId, chatType, callback);
            }
        }

        // Passes only the channel id and the callback; unlike _refreshRoomInfo, no type code is
        // involved.
        @Override
        public void _channelInfo(String channelId, IReadyImActionCallback callback) throws RemoteException {
            if (presenter != null) {
                presenter._channelInfo(channelId, callback);
            }
        }

        // Hands the unparcelled message to the presenter. The method is void, so any send result
        // has to come back later through a callback.
        @Override
        public void _text(ITalkieMessage message) {
            if (presenter != null) {
                presenter._text(message);
            }
        }

        // Same path as _text, but for a picture message, and the call returns nothing to the
        // client.
        @Override
        public void _pic(ITalkieMessage message) {
            if (presenter != null) {
                presenter._pic(message);
            }
        }

        // Goes straight to the presenter on the calling thread, with no buffering in this class.
        // The sample rate and channel count travel with each chunk alongside the mic value and
        // timestamp.
        @Override
        public void speaking(byte[] data, float mic, long timestamp, int sampleRate, int channels) {
            if (presenter != null) {
                presenter.speaking(data, mic, timestamp, sampleRate, channels);
            }
        }

        // Returns the presenter's int. With no presenter the result is -1; for example, a call
        // reaching the stub after onDestroy gets -1, which a client cannot tell apart from a -1
        // the presenter returns.
        @Override
        public int reqOwnerSpeak(int roomType, int roomId) {
            if (presenter != null) {
                return presenter.reqOwnerSpeak(roomType, roomId);
            }
            return -1;
        }

        // Same -1 fallback as reqOwnerSpeak, with roomType and roomId passed in that order.
        @Override
        public int reqSpeak(int roomType, int roomId) {
            if (presenter != null) {
                return presenter.reqSpeak(roomType, roomId);
            }
            return -1;
        }

        // The sync flag is passed on untouched; how it affects stopping is left to the presenter.
        @Override
        public void stopSpeak(int roomType, boolean sync) {
            if (presenter != null) {
                presenter.stopSpeak(roomType, sync);
            }
        }

        // Both strings are passed as given, including null; this class does not check the path or
        // the URL.
        @Override
        public void reqConnect(String phonePath, String netLiveUrl) {
            if (presenter != null) {
                presenter.reqConnect(phonePath, netLiveUrl);
            }
        }

        // eId is the only key passed; unlike _roomInfo, no room type or refresh flag goes with it.
        @Override
        public void refreshRoomDetail(String eId) {
            if (presenter != null) {
                presenter.refreshRoomDetail(eId);
            }
        }

        // Passes the user id and the local path. The call is void, so an upload result can only
        // come back by another route, such as ImCallback.imageUploadResp.
        @Override
        public void _imageUpload(String uId, String path) throws RemoteException {
            if (presenter != null) {
                presenter._imageUpload(uId, path);
            }
        }

        // Takes no arguments and no per-call callback, so any list the presenter produces must
        // reach the client by another route, such as the registered listener.
        @Override
        public void _privateRoomList() throws RemoteException {
            if (presenter != null) {
                presenter._privateRoomList();
            }
        }

        // Same shape as _privateRoomList, for the public list.
        @Override
        public void _publicRoomList() throws RemoteException {
            if (presenter != null) {
                presenter._publicRoomList();
            }
        }

        // No user id is passed, so the presenter alone decides whose followers to fetch.
        @Override
        public void _followMeUserList() throws RemoteException {
            if (presenter != null) {
                presenter._followMeUserList();
            }
        }

        // Mirrors _followMeUserList for the other direction of following, again with no arguments.
        @Override
        public void _meFollowUserList() throws RemoteException {
            if (presenter != null) {
                presenter._meFollowUserList();
            }
        }

        // A request with no callback and no return value; the count is not returned by this call.
        @Override
        public void _followMeUserCount() throws RemoteException {
            if (presenter != null) {
                presenter._followMeUserCount();
            }
        }

        // Same fire-and-forget form as _followMeUserCount, for the opposite count.
        @Override
        public void _meFollowUserCount() throws RemoteException {
            if (presenter != null) {
                presenter._meFollowUserCount();
            }
        }

        // type is an int code passed on unchecked, together with the channel id and the client's
        // callback.
        @Override
        public void _joinChannel(String channelId, int type, IReadyImActionCallback callback) throws RemoteException {
            if (presenter != null) {
                presenter._joinChannel(channelId, type, callback);
            }
        }

        // Pairs the user with a room id, room id first; both strings are passed as given.
        @Override
        public void _userFollow(String roomId, String userId) throws RemoteException {
            if (presenter != null) {
                presenter._userFollow(roomId, userId);
            }
        }

        // Reverses _userFollow and keeps the same argument order, room id first.
        @Override
        public void _userUnFollow(String roomId, String userId) throws RemoteException {
            if (presenter != null) {
                presenter._userUnFollow(roomId, userId);
            }
        }

        // hours is a float, so fractional durations such as 0.5 reach the presenter unchanged.
        @Override
        public void silenceUser(String roomId, String userId, float hours) throws RemoteException {
            if (presenter != null) {
                presenter.silenceUser(roomId, userId, hours);
            }
        }

        // Also takes an hours value, passed on exactly as in silenceUser.
        @Override
        public void cancelSilenceUser(String roomId, String userId, float hours) throws RemoteException {
            if (presenter != null) {
                presenter.cancelSilenceUser(roomId, userId, hours);
            }
        }

        // The order is longitude, latitude, adCode, altitude, speed. Both coordinates are plain
        // doubles, so a swapped pair would not be caught here.
        @Override
        public void location(double lng, double lat, String adCode, double altitude, float speed) {
            if (presenter != null) {
                presenter.location(lng, lat, adCode, altitude, speed);
            }
        }

        // The boolean is passed on unchanged; turning it off does not touch the registered client
        // listener.
        @Override
        public void onTalkieEnabled(boolean enabled) throws RemoteException {
            if (presenter != null) {
                presenter.onTalkieEnabled(enabled);
            }
        }

        // Longitude comes before latitude, the same order as location.
        @Override
        public void setLocation(double longitude, double latitude) {
            if (presenter != null) {
                presenter.setLocation(longitude, latitude);
            }
        }

        // Takes the same two doubles as setLocation but reaches a different presenter method, so a
        // client that needs both must call each one.
        @Override
        public void setHttpHeaderLocation(double longitude, double latitude) {
            if (presenter != null) {
                presenter.setHttpHeaderLocation(longitude, latitude);
            }
        }

        // Five values are passed in order; silenceable is a plain boolean that this class does not
        // check against roomType.
        @Override
        public void _userInfo(String userId, String roomId, int roomType, boolean silenceable, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._userInfo(userId, roomId, roomType, silenceable, callback);
            }
        }

        // roomType is a String here, unlike the int roomType of _userInfo and _roomInfo, and it is
        // passed on without conversion.
        @Override
        public void _searchUser(String roomId, String roomType, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._searchUser(roomId, roomType, callback);
            }
        }

        // aliasName is passed as given, including an empty string; this class does not trim or
        // check it.
        @Override
        public void _setAliasName(String userId, String aliasName, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._setAliasName(userId, aliasName, callback);
            }
        }

        // Passes a user id with the callback; compare _roomListNew, which takes no user id.
        @Override
        public void _roomList(String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomList(userId, callback);
            }
        }

        // Unlike _roomList, no user id is sent, so the presenter decides whose rooms to list.
        @Override
        public void _roomListNew(IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomListNew(callback);
            }
        }

        // The refresh flag is what sets this apart from a plain room lookup; it is passed through
        // for the presenter to act on.
        @Override
        public void _roomInfo(String roomId, int roomType, boolean refresh, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomInfo(roomId, roomType, refresh, callback);
            }
        }

        // Room id plus the per-call callback; the client gets no reply if there is no presenter.
        @Override
        public void _roomLatestActiveUserList(String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomLatestActiveUserList(roomId, callback);
            }
        }

        // Same shape as _roomLatestActiveUserList: a room id and a callback.
        @Override
        public void _roomDetail(String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomDetail(roomId, callback);
            }
        }

        // Passes the room id and the callback; like its neighbours, it is dropped silently without
        // a presenter.
        @Override
        public void _roomActiveRanking(String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomActiveRanking(roomId, callback);
            }
        }

        // page, count and filterOnline are raw ints and isMe is a boolean. Nothing checks their
        // ranges here, so a page of 0 or a negative count reaches the presenter as it is.
        @Override
        public void _roomUserList(String roomId, int page, int count, int filterOnline, boolean isMe, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomUserList(roomId, page, count, filterOnline, isMe, callback);
            }
        }

        // noticeType is an int code passed on unchanged, together with the notice text.
        @Override
        public void _setNotice(String roomId, String notice, int noticeType, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._setNotice(roomId, notice, noticeType, callback);
            }
        }

        // The new name is passed as given; any checks on its length or content are left to the
        // presenter.
        @Override
        public void _changeRoomName(String roomId, String roomName, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._changeRoomName(roomId, roomName, callback);
            }
        }

        // Only the room id and the callback are needed; no user id goes with it.
        @Override
        public void _dismissRoom(String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._dismissRoom(roomId, callback);
            }
        }

        // The room id comes before the user id, the same order as _setRoomOwner and _setLayer.
        @Override
        public void _kickUser(String roomId, String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._kickUser(roomId, userId, callback);
            }
        }

        // Takes no user id, so the presenter decides which member leaves.
        @Override
        public void _leaveRoom(String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._leaveRoom(roomId, callback);
            }
        }

        // Room id, then the target user id, then the callback.
        @Override
        public void _setRoomOwner(String roomId, String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._setRoomOwner(roomId, userId, callback);
            }
        }

        // Same argument shape as _setRoomOwner, passed to a different presenter method.
        @Override
        public void _setLayer(String roomId, String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._setLayer(roomId, userId, callback);
            }
        }

        // Reads rather than writes a layer, using the same room-then-user order as _setLayer.
        @Override
        public void _getLayer(String roomId, String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._getLayer(roomId, userId, callback);
            }
        }

        // Room id and user id are passed on together with the callback.
        @Override
        public void _getPrivileges(String roomId, String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._getPrivileges(roomId, userId, callback);
            }
        }

        // srcUserId and dstUserId keep the order in which they were received; this class does not
        // reorder them.
        @Override
        public void _getBetweenUserPrivileges(String roomId, String srcUserId, String dstUserId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._getBetweenUserPrivileges(roomId, srcUserId, dstUserId, callback);
            }
        }

        // latitude and longitude are Strings here, latitude first, while location and setLocation
        // take doubles with longitude first.
        @Override
        public void _changeDestination(String roomId, String destination, String latitude, String longitude, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._changeDestination(roomId, destination, latitude, longitude, callback);
            }
        }

        // The phone-number array is passed on without copying or filtering, so an empty array also
        // reaches the presenter.
        @Override
        public void _inviteUsers(String roomId, String[] phoneNums, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._inviteUsers(roomId, phoneNums, callback);
            }
        }

        // Has no flag parameter; allowing and refusing invites from strangers are two separate
        // methods.
        @Override
        public void _setGAllowToBeInvitedByStranger(IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._setGAllowToBeInvitedByStranger(callback);
            }
        }

        // Opposite of _setGAllowToBeInvitedByStranger, and takes only the callback.
        @Override
        public void _setGRefuseToBeInvitedByStranger(IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._setGRefuseToBeInvitedByStranger(callback);
            }
        }

        // userId comes before roomId, the reverse of the room-first order used by calls such as
        // _kickUser.
        @Override
        public void _userCanInviteUserList(String userId, String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._userCanInviteUserList(userId, roomId, callback);
            }
        }

        // userLongitude comes before userLatitude, then isPage and tags, then a single oLatitude.
        // These are floats rather than doubles, so they carry less precision than the values sent
        // through location.
        @Override
        public void _roomAround(String phoneNum, float userLongitude, float userLatitude, boolean isPage, String[] tags, float oLatitude, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._roomAround(phoneNum, userLongitude, userLatitude, isPage, tags, oLatitude, callback);
            }
        }

        // Two user ids: the caller's first, then the target's.
        @Override
        public void _canInviteRoomList(String userId, String targetUserId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._canInviteRoomList(userId, targetUserId, callback);
            }
        }

        // Takes only a user id and the callback; compare _createRoomWithUsers, which also takes a
        // list of members.
        @Override
        public void _createRoom(String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._createRoom(userId, callback);
            }
        }

        // primaryUserId is passed separately from the userIds array, and neither is checked here.
        @Override
        public void _createRoomWithUsers(String primaryUserId, String[] userIds, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._createRoomWithUsers(primaryUserId, userIds, callback);
            }
        }

        // Same arguments as _createRoomWithUsers but routed to a different presenter method.
        @Override
        public void _createOfflineRoomWithUsers(String primaryUserId, String[] userIds, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._createOfflineRoomWithUsers(primaryUserId, userIds, callback);
            }
        }

        // flag is an int passed on unchecked alongside the user id.
        @Override
        public void _online(String userId, int flag, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._online(userId, flag, callback);
            }
        }

        // Unlike _online, no flag is passed.
        @Override
        public void _offline(String userId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._offline(userId, callback);
            }
        }

        // Includes a roomType, which _removeRoomManager does not take.
        @Override
        public void _addRoomManager(String roomId, String targetUserId, int roomType, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._addRoomManager(roomId, targetUserId, roomType, callback);
            }
        }

        // No roomType, unlike _addRoomManager.
        @Override
        public void _removeRoomManager(String roomId, String targetUserId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._removeRoomManager(roomId, targetUserId, callback);
            }
        }

        // Room id and target user id, in the same order as _kickUser.
        @Override
        public void _cancelKickUserSideEffect(String roomId, String targetUserId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._cancelKickUserSideEffect(roomId, targetUserId, callback);
            }
        }

        // Room id and callback only; _closeLocationSharing takes the same pair.
        @Override
        public void _openLocationSharing(String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._openLocationSharing(roomId, callback);
            }
        }

        // Counterpart of _openLocationSharing, with the same arguments.
        @Override
        public void _closeLocationSharing(String roomId, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._closeLocationSharing(roomId, callback);
            }
        }

        // roomType is an int code passed on unchecked.
        @Override
        public void _joinRoom(String roomId, int roomType, IReadyImActionCallback callback) {
            if (presenter != null) {
                presenter._joinRoom(roomId, roomType, callback);
            }
        }

        // Takes a single String named user and no callback.
        @Override
        public void _roomAnchor(String user) throws RemoteException {
            if (presenter != null) {
                presenter._roomAnchor(user);
            }
        }

        // A null argument is ignored and keeps the existing listener; any non-null argument
        // replaces it. For example, if client A registers and then client B registers, only B
        // receives events from then on.
        @Override
        public void registerCallback(@Nullable IImCallback imCallback) {
            if (imCallback != null) {
                callback = imCallback;
            }
        }

        // The argument is not compared with the stored listener. Any caller clears the slot,
        // including one unregistering a listener that was already replaced by another client's.
        @Override
        public void unregisterCallback(@Nullable IImCallback imCallback) {
            callback = null;
        }
    };

    /**
     * Listener handed to the presenter in onCreate. As an inner class, it reads the service's
     * callback field on each event. The relaying methods copy that field into a local before the
     * null check, so the call uses the value that was checked even if unregisterCallback runs in
     * between. A RemoteException from the client, for example when its process has gone, is
     * printed and swallowed, so it never propagates back into the presenter.
     */
    public class ImCallback extends IImCallback.Stub {
        /**
         * First of the relaying methods: the local copy, the null check and the try/catch all
         * guard this single call.
         */
        @Override
        public void onTextResp(IResult result, ITalkieMessage message) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onTextResp(result, message);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPicResp(IResult result, ITalkieMessage message) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onPicResp(result, message);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReqOwnerSpeakResp(IResult result, int type) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onReqOwnerSpeakResp(result, type);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * All eight values are passed through in order; none of them is read or changed here.
         */
        @Override
        public void onReqSpeakResp(IResult result, int roomId, boolean notifyOtherRSUser, String memberName, String userId, int reqDuration, int count, int requestVersion) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onReqSpeakResp(result, roomId, notifyOtherRSUser, memberName, userId, reqDuration, count, requestVersion);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Two ints, concurrentId and roomType, passed on as received.
         */
        @Override
        public void onPreReqSpeak(int concurrentId, int roomType) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onPreReqSpeak(concurrentId, roomType);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * The audio bytes go to the client without inspection, together with the speaker name and
         * the two int codes.
         */
        @Override
        public void onMemberSpeaking(String memberName, byte[] data, int concurrentId, int roomType) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberSpeaking(memberName, data, concurrentId, roomType);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * breakSpeakType is an int code; the room and sender ids are Strings, passed unchanged.
         */
        @Override
        public void onBreakSpeakingNtf(int breakSpeakType, String roomId, String fromId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onBreakSpeakingNtf(breakSpeakType, roomId, fromId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPreStopSpeak() {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onPreStopSpeak();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberStartSpeak(IUser member) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberStartSpeak(member);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberStopSpeak() {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberStopSpeak();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStopSpeak(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onStopSpeak(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * errorCode is forwarded as is; this class does nothing about network state itself.
         */
        @Override
        public void onNetworkState(int errorCode) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onNetworkState(errorCode);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberTextBcst(ITalkieMessage message) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberTextBcst(message);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberPicBcst(ITalkieMessage message) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberPicBcst(message);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMute() {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMute();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Note that roomType comes before roomId in this event.
         */
        @Override
        public void onMemberKickedBcst(IUser member, int roomType, int roomId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberKickedBcst(member, roomType, roomId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUnmute() {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onUnmute();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * The kicked flag rides along with the result, so a client can tell the two kinds of going
         * offline apart.
         */
        @Override
        public void onSelfOffline(IResult result, boolean kicked) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSelfOffline(result, kicked);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSelfKickedNtf() {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSelfKickedNtf();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * shouldRadio is an int, not a boolean, and is passed through untouched.
         */
        @Override
        public void onSelfOnline(IResult result, IRoom channel, int shouldRadio) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSelfOnline(result, channel, shouldRadio);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * roomId here is an int, unlike the String room ids used by the request methods.
         */
        @Override
        public void onMemberOffline(IUser member, int roomId, int shouldSpeakPriority, IRoom destination) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberOffline(member, roomId, shouldSpeakPriority, destination);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * channelId is an int, while sponsorId and silenceId are Strings.
         */
        @Override
        public void onSilenceNtf(int channelId, String sponsorId, String silenceId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSilenceNtf(channelId, sponsorId, silenceId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Same three values as onSilenceNtf, in the same order.
         */
        @Override
        public void onCancelSilenceNtf(int channelId, String sponsorId, String silenceId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCancelSilenceNtf(channelId, sponsorId, silenceId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Same shape as onMemberOffline, with the int labelled channelId instead of roomId.
         */
        @Override
        public void onMemberOnline(IUser member, int channelId, int shouldSpeakPriority, IRoom destination) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberOnline(member, channelId, shouldSpeakPriority, destination);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void followMeUserListResp(IResult result, List<IUserFollow> followUserList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.followMeUserListResp(result, followUserList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void meFollowUserListResp(IResult result, List<IUserFollow> followMeUserList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.meFollowUserListResp(result, followMeUserList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void followMeUserCountResp(IResult result, int count) {

        }

        @Override
        public void meFollowUserCountResp(IResult result, int count) {

        }

        @Override
        public void publicRoomListResp(IResult result, List<IChannel> channelList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.publicRoomListResp(result, channelList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void userFollowResp(IResult result, String userId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.userFollowResp(result, userId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void userUnFollowResp(IResult result, String userId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.userUnFollowResp(result, userId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void privateRoomListResp(IResult result, List<IRoomSnapshot> roomList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.privateRoomListResp(result, roomList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void imageUploadResp(IResult result, String fileName) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.imageUploadResp(result, fileName);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAliasNameChanged(IUser user) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onAliasNameChanged(user);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * The user argument is named think and is passed as it is.
         */
        @Override
        public void onUserInfoResp(IResult result, IUser think) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onUserInfoResp(result, think);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetAliasNameResp(IResult result, String userId, String aliasName) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSetAliasNameResp(result, userId, aliasName);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRoomListResp(IResult result, List<IRoom> roomList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomListResp(result, roomList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRoomListNewResp(IResult result, List<IRoom> roomList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomListNewResp(result, roomList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * nextKey and sCount are relayed with the user list, so the client has them for its next
         * page request.
         */
        @Override
        public void onLatestActiveUserListResp(IResult result, String nextKey, int sCount, List<IUser> userList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onLatestActiveUserListResp(result, nextKey, sCount, userList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onActiveRankingResp(IResult result, List<IUser> userList) {

        }

        /**
         * The Pagination object travels with the user list so the client can follow the page.
         */
        @Override
        public void onRoomUserListResp(IResult result, List<IUser> userList, Pagination pagination) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomUserListResp(result, userList, pagination);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetNoticeResp(IResult result, String roomId, String notice, int noticeType) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSetNoticeResp(result, roomId, notice, noticeType);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * noticeTimestamp is a long, passed with the notice text and its type.
         */
        @Override
        public void onPublishNoticeBcst(String roomId, String notice, int noticeType, long noticeTimestamp) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onPublishNoticeBcst(roomId, notice, noticeType, noticeTimestamp);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onParseNoticeFromRoomDetail(IResult result, IRoom room) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onParseNoticeFromRoomDetail(result, room);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSearchUserResp(IResult result, Pagination pagination, List<IUser> userList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSearchUserResp(result, pagination, userList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberOpenLocationShare(IUser user) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberOpenLocationShare(user);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * longitude comes before latitude, both as doubles, after the user and the room id.
         */
        @Override
        public void onLocation(IUser user, String roomId, double longitude, double latitude) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onLocation(user, roomId, longitude, latitude);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMemberCloseLocationShare(IUser user) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberCloseLocationShare(user);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * The second value is a String named longitude and is passed on unchanged.
         */
        @Override
        public void onSelfOpenLocationShare(IResult result, String longitude) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSelfOpenLocationShare(result, longitude);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Same argument shape as onSelfOpenLocationShare.
         */
        @Override
        public void onSelfCloseLocationShare(IResult result, String longitude) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSelfCloseLocationShare(result, longitude);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * hours is a float, mirroring the value that was sent with cancelSilenceUser.
         */
        @Override
        public void onCancelSilencedResp(IResult result, String roomId, String targetUserId, float hours) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCancelSilencedResp(result, roomId, targetUserId, hours);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Mirrors onCancelSilencedResp, with the same four arguments.
         */
        @Override
        public void onSilencedResp(IResult result, String roomId, String targetUserId, float hours) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSilencedResp(result, roomId, targetUserId, hours);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * needReconnect is relayed to the client; this class takes no action on it.
         */
        @Override
        public void onChannelInfo(IResult result, IChannel channel, boolean needReconnect) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onChannelInfo(result, channel, needReconnect);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * reason is an int code passed through with the channel.
         */
        @Override
        public void onJoinChannelResp(IResult result, IChannel channel, int reason) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onJoinChannelResp(result, channel, reason);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRefreshRoomInfoResp(IResult result, IRoom room) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRefreshRoomInfoResp(result, room);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChangeRoomNameResp(IResult result, String roomId, String roomName) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onChangeRoomNameResp(result, roomId, roomName);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Carries both the updated room and the oldRoomName, plus the user who triggered the
         * refresh.
         */
        @Override
        public void onRoomNameChanged(IResult result, IRoom room, String oldRoomName, IUser refreshUser) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomNameChanged(result, room, oldRoomName, refreshUser);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDismissRoom(IResult result, String roomId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onDismissRoom(result, roomId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onKickUserResp(IResult result, String roomId, String targetUserId, IRoom room) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onKickUserResp(result, roomId, targetUserId, room);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLeaveRoom(IResult result, String roomId, String userId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onLeaveRoom(result, roomId, userId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetRoomOwnerResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSetRoomOwnerResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetLayerResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSetLayerResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGetLayerResp(IResult result, int layer) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onGetLayerResp(result, layer);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * longitude comes before latitude here, both as Strings, whereas the _changeDestination
         * request sends latitude first.
         */
        @Override
        public void onRoomDestinationChanged(IResult result, IRoom room, String longitude, String latitude, String adCode, IUser refreshUser) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomDestinationChanged(result, room, longitude, latitude, adCode, refreshUser);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChangeRoomDestinationFinish(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onChangeRoomDestinationFinish(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * The target ids arrive as an array and the failure reasons as a List; both are relayed
         * together with the IFailureGroup.
         */
        @Override
        public void onInviteUsersResp(IResult result, String roomId, String[] targetUserIds, List<String> failReasons, IFailureGroup failure) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onInviteUsersResp(result, roomId, targetUserIds, failReasons, failure);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetGAllowToBeInvitedByStrangerResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSetGAllowToBeInvitedByStrangerResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetGRefuseToBeInvitedByStrangerResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onSetGRefuseToBeInvitedByStrangerResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCanInviteUserListResp(IResult result, IRoom iRoom) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCanInviteUserListResp(result, iRoom);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Relays snapshots rather than full IRoom objects, unlike onRoomListResp.
         */
        @Override
        public void onRoomListInfo(IResult result, List<IRoomSnapshot> roomList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomListInfo(result, roomList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * isHideLocation is relayed as a plain boolean next to the room.
         */
        @Override
        public void onRoomInfo(IResult result, IRoom room, boolean isHideLocation) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomInfo(result, room, isHideLocation);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRoomAroundResp(IResult result, IRoomAroundInfo roomAroundInfo) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRoomAroundResp(result, roomAroundInfo);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCanInviteRoomListResp(IResult result, String targetUserId, List<IRoomSnapshot> roomList) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCanInviteRoomListResp(result, targetUserId, roomList);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCreateRoom(IResult result, IRoom iRoom) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCreateRoom(result, iRoom);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCreateRoomWithUsersResp(IResult result, IRoom roomDetailInfo) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCreateRoomWithUsersResp(result, roomDetailInfo);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCreateOfflineRoomWithUsersResp(IResult result, IRoom roomDetailInfo) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCreateOfflineRoomWithUsersResp(result, roomDetailInfo);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * The joining user, an int chat type, a list size and the room are passed in that order.
         */
        @Override
        public void onMemberJoined(IUser memberJoined, int chatType, int radioListSize, IRoom roomAround) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberJoined(memberJoined, chatType, radioListSize, roomAround);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Same parameters as onMemberJoined, including the parameter named memberJoined.
         */
        @Override
        public void onMemberLeft(IUser memberJoined, int chatType, int radioListSize, IRoom roomAround) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onMemberLeft(memberJoined, chatType, radioListSize, roomAround);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGMuteResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onGMuteResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onGUnmuteResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onGUnmuteResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAddRoomManagerResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onAddRoomManagerResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoveRoomManagerResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onRemoveRoomManagerResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelKickUserSideEffectResp(IResult result) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onCancelKickUserSideEffectResp(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * peerId is a String relayed with the result.
         */
        @Override
        public void onReqConnect(IResult result, String peerId) {
            try {
                IImCallback current = callback;
                if (current != null) {
                    current.onReqConnect(result, peerId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The intent is not inspected, so every bind receives the same stub. The platform runs
     * onCreate before the first onBind, so the presenter normally exists by then.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * A fresh ImCallback is built here and passed to the presenter's constructor, so the presenter
     * has somewhere to send events before create() runs. The ReqSpeakErrorReport singleton is
     * synced with this service only after presenter.create() has returned.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        presenter = new ImNewPresenter(this, new ImCallback());
        presenter.create();
        ReqSpeakErrorReport.get().sync(this);
    }

    /**
     * destroy() runs before the field is cleared, and setting the field to null sends later stub
     * calls to their no-presenter branch. The null check means a second call does nothing.
     * super.onDestroy runs last, and the registered client listener is left as it is.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Neither the intent nor the start id is read; starting the service adds nothing beyond what
     * onCreate set up, and the result is the base Service default.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The base Service returns false, so onRebind is not requested for later binds. The registered
     * listener survives unbinding until a new registration replaces it or unregisterCallback
     * clears it.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
