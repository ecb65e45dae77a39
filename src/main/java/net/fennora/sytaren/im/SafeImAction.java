package net.fennora.sytaren.im;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IRoomSnapshot;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.utils.L;

/** Wraps the service interface: a dead or missing service is logged and answers empty. */
public class SafeImAction {
    private static final String TAG = "SafeImAction";
    @Nullable
    private final IImAction action;

    public SafeImAction(@Nullable IImAction action) {
        this.action = action;
    }

    public IRoom getCurrentRoom() {
        try {
            if (action != null) {
                return action.getCurrentRoom();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
        return null;
    }

    public IStore getStore() {
        try {
            if (action != null) {
                return action.getStore();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
        return null;
    }

    public List<IRoomSnapshot> getAllRooms() {
        try {
            if (action != null) {
                return action.getAllRooms();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
        return null;
    }

    public void timerRefreshRoomList(boolean refresh) {
        try {
            if (action != null) {
                action.timerRefreshRoomList(refresh);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void onLogout() {
        try {
            if (action != null) {
                action.onLogout();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _channelInfo(String channelId, IReadyImActionCallback callback) {
        try {
            if (action != null) {
                action._channelInfo(channelId, callback);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _text(ITalkieMessage message) {
        try {
            if (action != null) {
                action._text(message);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _pic(ITalkieMessage message) {
        try {
            if (action != null) {
                action._pic(message);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void speaking(byte[] data, float mic, long timestamp, int sampleRate, int channels) {
        try {
            if (action != null) {
                action.speaking(data, mic, timestamp, sampleRate, channels);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public int reqOwnerSpeak(int roomType, int roomId) {
        try {
            if (action != null) {
                return action.reqOwnerSpeak(roomType, roomId);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
        return 0;
    }

    public int reqSpeak(int roomType, int roomId) {
        try {
            if (action != null) {
                return action.reqSpeak(roomType, roomId);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
        return 0;
    }

    public void stopSpeak(int roomType, boolean sync) {
        try {
            if (action != null) {
                action.stopSpeak(roomType, sync);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void reqConnect(String phonePath, String netLiveUrl) {
        try {
            if (action != null) {
                action.reqConnect(phonePath, netLiveUrl);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void refreshRoomDetail(String eId) {
        try {
            if (action != null) {
                action.refreshRoomDetail(eId);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _imageUpload(String uId, String path) {
        try {
            if (action != null) {
                action._imageUpload(uId, path);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _privateRoomList() {
        try {
            if (action != null) {
                action._privateRoomList();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _publicRoomList() {
        try {
            if (action != null) {
                action._publicRoomList();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _followMeUserList() {
        try {
            if (action != null) {
                action._followMeUserList();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _meFollowUserList() {
        try {
            if (action != null) {
                action._meFollowUserList();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _followMeUserCount() {
        try {
            if (action != null) {
                action._followMeUserCount();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _meFollowUserCount() {
        try {
            if (action != null) {
                action._meFollowUserCount();
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _joinChannel(String channelId, int type, IReadyImActionCallback callback) {
        try {
            if (action != null) {
                action._joinChannel(channelId, type, callback);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _userFollow(String roomId, String userId) {
        try {
            if (action != null) {
                action._userFollow(roomId, userId);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _userUnFollow(String roomId, String userId) {
        try {
            if (action != null) {
                action._userUnFollow(roomId, userId);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void silenceUser(String roomId, String userId, float hours) {
        try {
            if (action != null) {
                action.silenceUser(roomId, userId, hours);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void cancelSilenceUser(String roomId, String userId, float hours) {
        try {
            if (action != null) {
                action.cancelSilenceUser(roomId, userId, hours);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void location(double lng, double lat, String adCode, double altitude, float speed) {
        try {
            if (action != null) {
                action.location(lng, lat, adCode, altitude, speed);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void onTalkieEnabled(boolean enabled) {
        try {
            if (action != null) {
                action.onTalkieEnabled(enabled);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void setLocation(double longitude, double latitude) {
        try {
            if (action != null) {
                action.setLocation(longitude, latitude);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void setHttpHeaderLocation(double longitude, double latitude) {
        try {
            if (action != null) {
                action.setHttpHeaderLocation(longitude, latitude);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _roomAround(String phoneNum, float userLongitude, float userLatitude, boolean isPage, String[] tags, float oLatitude, IReadyImActionCallback callback) {
        try {
            if (action != null) {
                action._roomAround(phoneNum, userLongitude, userLatitude, isPage, tags, oLatitude, callback);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _joinRoom(String roomId, int roomType, IReadyImActionCallback callback) {
        try {
            if (action != null) {
                action._joinRoom(roomId, roomType, callback);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void _roomAnchor(String user) {
        try {
            if (action != null) {
                action._roomAnchor(user);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void registerCallback(IImCallback imCallback) {
        try {
            if (action != null) {
                action.registerCallback(imCallback);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void unregisterCallback(IImCallback imCallback) {
        try {
            if (action != null) {
                action.unregisterCallback(imCallback);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void addRoomManager(String roomId, String targetUserId, int roomType) {
        try {
            if (action != null) {
                action._addRoomManager(roomId, targetUserId, roomType, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void canInviteRoomList(String userId, String targetUserId) {
        try {
            if (action != null) {
                action._canInviteRoomList(userId, targetUserId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void changeDestination(String roomId, String destination, String latitude, String longitude) {
        try {
            if (action != null) {
                action._changeDestination(roomId, destination, latitude, longitude, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void changeRoomName(String roomId, String roomName) {
        try {
            if (action != null) {
                action._changeRoomName(roomId, roomName, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void closeLocationSharing(String roomId) {
        try {
            if (action != null) {
                action._closeLocationSharing(roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void createOfflineRoomWithUsers(String primaryUserId, String[] userIds) {
        try {
            if (action != null) {
                action._createOfflineRoomWithUsers(primaryUserId, userIds, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void createRoom(String userId) {
        try {
            if (action != null) {
                action._createRoom(userId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void createRoomWithUsers(String primaryUserId, String[] userIds) {
        try {
            if (action != null) {
                action._createRoomWithUsers(primaryUserId, userIds, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void dismissRoom(String roomId) {
        try {
            if (action != null) {
                action._dismissRoom(roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void gMute() {
        try {
            if (action != null) {
                action._gMute(null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void gUnmute() {
        try {
            if (action != null) {
                action._gUnmute(null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void inviteUsers(String roomId, String[] phoneNums) {
        try {
            if (action != null) {
                action._inviteUsers(roomId, phoneNums, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void joinRoom(String roomId) {
        try {
            if (action != null) {
                action._joinRoom(roomId, 0, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void joinRoom(String roomId, int roomType) {
        try {
            if (action != null) {
                action._joinRoom(roomId, roomType, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void kickUser(String roomId, String userId) {
        try {
            if (action != null) {
                action._kickUser(roomId, userId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void leaveRoom(String roomId) {
        try {
            if (action != null) {
                action._leaveRoom(roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void mute() {
        try {
            if (action != null) {
                action._mute(null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void offline(String userId) {
        try {
            if (action != null) {
                action._offline(userId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void online(String userId, int flag) {
        try {
            if (action != null) {
                action._online(userId, flag, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void openLocationSharing(String roomId) {
        try {
            if (action != null) {
                action._openLocationSharing(roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void refreshRoomInfo(String roomId) {
        try {
            if (action != null) {
                action._refreshRoomInfo(roomId, 0, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void removeRoomManager(String roomId, String targetUserId) {
        try {
            if (action != null) {
                action._removeRoomManager(roomId, targetUserId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void roomActiveRanking(String roomId) {
        try {
            if (action != null) {
                action._roomActiveRanking(roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void roomAround(String phoneNum, float userLongitude, float userLatitude, String[] tags, float oLatitude) {
        try {
            if (action != null) {
                action._roomAround(phoneNum, userLongitude, userLatitude, false, tags, oLatitude, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void roomDetail(String roomId) {
        try {
            if (action != null) {
                action._roomDetail(roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void roomLatestActiveUserList(String roomId) {
        try {
            if (action != null) {
                action._roomLatestActiveUserList(roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void roomList(String userId) {
        try {
            if (action != null) {
                action._roomList(userId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void roomListNew() {
        try {
            if (action != null) {
                action._roomListNew(null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void roomUserList(String roomId, int page, int count) {
        try {
            if (action != null) {
                action._roomUserList(roomId, page, count, 0, false, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void searchUser(String roomId, String roomType) {
        try {
            if (action != null) {
                action._searchUser(roomId, roomType, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void setAliasName(String userId, String aliasName) {
        try {
            if (action != null) {
                action._setAliasName(userId, aliasName, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void setGAllowToBeInvitedByStranger() {
        try {
            if (action != null) {
                action._setGAllowToBeInvitedByStranger(null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void setGRefuseToBeInvitedByStranger() {
        try {
            if (action != null) {
                action._setGRefuseToBeInvitedByStranger(null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void setNotice(String roomId, String notice, int noticeType) {
        try {
            if (action != null) {
                action._setNotice(roomId, notice, noticeType, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void setRoomOwner(String roomId, String userId) {
        try {
            if (action != null) {
                action._setRoomOwner(roomId, userId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void text(int type, String data) {
        try {
            if (action != null) {
                ITalkieMessage message = new ITalkieMessage();
                message.setType(type);
                message.setData(data);
                message.setTimestamp(System.currentTimeMillis());
                action._text(message);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void unmute() {
        try {
            if (action != null) {
                action._unmute(null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void userCanInviteUserList(String userId, String roomId) {
        try {
            if (action != null) {
                action._userCanInviteUserList(userId, roomId, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }

    public void userInfo(String userId, String roomId) {
        try {
            if (action != null) {
                action._userInfo(userId, roomId, 0, false, null);
            }
        } catch (RemoteException | RuntimeException e) {
            L.e(TAG, e);
        }
    }
}
